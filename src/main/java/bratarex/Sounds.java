package bratarex;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

public class Sounds {

    AudioClip chestOpen;

    public Sounds() {
        // No leading '/', so the path is resolved relative to the bratarex package.
        URL chestOpen1 = Sounds.class.getResource("resources/sounds/chestOpen.wav");
        chestOpen = Applet.newAudioClip(chestOpen1);
    }
    
    /**
     * Only "chestOpen" plays. Any other name does nothing.
     */
    public void play(String sound) {
        if(sound.equals("chestOpen")) 
            chestOpen.play();
    }

}
