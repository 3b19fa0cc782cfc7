/*
 * A fixed floor cell at a world position, drawn with its sprite shifted by the screen origin
 * passed to draw. Unlike Actor, it has no null-sprite check and no collision flag.
 */
package bratarex;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Tile {
    private final int OFFSET = 16;
    private int x;
    private int y;
    private int screenx;
    private int screeny;
    private String type;
    private BufferedImage sprite;
    
    public Tile(int x, int y, BufferedImage sprite) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.sprite = sprite;
    }
    
    public void draw(Graphics g, int screenX, int screenY) {
        screenx = x - screenX;
        screeny = y - screenY;
        g.drawImage(sprite, screenx, screeny, null);
    }
}
