package bratarex;

import java.awt.Color;

import javax.swing.JFrame;

public class BrataRex extends JFrame {

    public BrataRex() {
        // The World panel becomes the frame's content.
        World world = new World();
        add(world);
    }

    public static void main(String[] args) {
        BrataRex world = new BrataRex();
        world.setLocationRelativeTo(null);
        // Closing the window ends the JVM.
        world.setDefaultCloseOperation(BrataRex.EXIT_ON_CLOSE);
        world.setTitle("Tiny World");
        // Fixed 400×200 window; this size includes the frame's borders and title bar.
        world.setSize(400, 200);
        world.setResizable(false);
        world.setBackground(Color.black);
        world.setVisible(true);
    }

}
