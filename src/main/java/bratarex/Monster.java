/*
 * An enemy that, once activated, moves one pixel per axis toward the player on each update while
 * the player is within about 200 pixels on both axes. stop freezes it for 100 updates, which
 * update counts down. Drawing and chasing both need setActive(true) first.
 */
package bratarex;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Monster {

    private final int OFFSET = 16;
    private int x, y;
    private int vspd = 0, hspd = 0;
    private BufferedImage sprite;
    private boolean active = false;
    private boolean canact = true;
    private boolean nope = false;
    /**
     * Countdown of frozen updates; it is only used while canact is false.
     */
    private int actCount = 10;

    public Monster(int x, int y, BufferedImage sprite) {
        this.x = x;
        this.y = y;
        this.sprite = sprite;
    }

    public void update(Player player) {
        if (canact && active) {
            // player in range
            if (player.getX() + OFFSET > x - 200 && player.getX() < x + 200) {
                if (player.getY() > y - 200 && player.getY() < y + 200) {
                    // Equal coordinates count as smaller, so the monster still moves -1 on that
                    // axis and then +1 on the next update, jittering around the player.
                    if (player.getX() > x) {
                        hspd = 1;
                    } else {
                        hspd = -1;
                    }

                    if (player.getY() > y) {
                        vspd = 1;
                    } else {
                        vspd = -1;
                    }

                    x = x + hspd;
                    y = y + vspd;
                }
            }
        } else if (!canact) {
            actCount--;
            if (actCount == 0) {
                canact = true;
            }
        }
    }

    public void draw(Graphics g, int screenx, int screeny) {
        if (active) {
            g.drawImage(sprite, x - screenx, y - screeny, null);
        }
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void stop() {
        // Ignored while already frozen, so repeated calls do not extend the 100-update pause.
        if (canact) {
            canact = false;
            actCount = 100;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
