package bratarex;

import java.applet.Applet;
import java.applet.AudioClip;

public class Sounds {

    AudioClip chestOpen;

    public Sounds() {
        // No leading '/', so the path is resolved relative to the bratarex package.
        chestOpen = Applet.newAudioClip(Sounds.class.getResource("resources/sounds/chestOpen.wav"));
    }
    
    /**
     * Only "chestOpen" plays. Any other name does nothing.
     */
    public void play(String sound) {
        if(sound.equals("chestOpen")) 
            chestOpen.play();
    }

}
