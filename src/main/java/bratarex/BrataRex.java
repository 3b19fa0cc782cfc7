/*
 * Starts the program: main builds a frame whose constructor adds a World component, then shows a
 * fixed 400 by 200 window that exits the program when closed.
 */
package bratarex;

import java.awt.Color;

import javax.swing.JFrame;

public class BrataRex extends JFrame {

    public BrataRex() {
        World world = new World();
        add(world);
    }

    public static void main(String[] args) {
        BrataRex frame = new BrataRex();
        frame.setDefaultCloseOperation(BrataRex.EXIT_ON_CLOSE);
        frame.setTitle("Tiny World");
        frame.setSize(400, 200);
        // A null component centres the window on the screen.
        frame.setLocationRelativeTo(null);
        frame.setResizable(false);
        frame.setBackground(Color.black);
        frame.setVisible(true);
    }

}
