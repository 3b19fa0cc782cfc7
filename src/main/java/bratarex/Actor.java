/*
 * Holds one placed map object: an id code, a world position in pixels, an optional sprite and a
 * collision flag. draw turns the world position into a screen position by subtracting the origin
 * passed in, and draws nothing for actors with no sprite.
 */
package bratarex;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Actor {
    private int id;
    private int x;
    private int y;
    private int screenx;
    private int screeny;
    private BufferedImage sprite;
    /**
     * Starts true; Load turns it off for ids 11, 12 and 13.
     */
    private boolean collision = true;
    
    public Actor(int id, int x, int y, BufferedImage sprite) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.sprite = sprite;
    }
    
    /**
     * Example: an actor at (48, 32) with screen origin (16, 0) is drawn at (32, 32). The computed
     * position is also kept in screenx and screeny.
     */
    public void draw(Graphics g, int screenX, int screenY) {
        if(sprite != null) {
            screenx = x - screenX;
            screeny = y - screenY;
            g.drawImage(sprite, screenx, screeny, null);
        }
    }
    
    public void setSprite(BufferedImage sprite) {
        this.sprite = sprite;
    }
    
    public int getID() {
        return id;
    }
    
    public void setID(int id) {
        this.id = id;
    }
    
    public boolean isCollision() {
        return collision;
    }
    
    public void setCollision(boolean collision) {
        this.collision = collision;
    }
    
    public int getX() {
        return this.x;
    }
    
    public int getY() {
        return this.y;
    }
}
