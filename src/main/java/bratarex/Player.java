/*
 * The player character. Keyboard events set its speed and facing, and update applies the speed,
 * keeps the position inside the current area and picks the facing sprite. update also runs the
 * hit-immunity and hunger timers. Health is capped at 8 and hunger at 100. Potions and food are
 * counted items that restore 2 health or 10 hunger. The public house flag switches between the
 * small indoor bounds and the 1024-pixel outdoor area, and the sprites are cut from one sheet read
 * in the constructor.
 */
package bratarex;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class Player {

    /**
     * Sprite size in pixels, used for bounds checks and for cutting the sheet.
     */
    private final int OFFSET = 16;
    private int x, y;
    private int hspd, vspd;
    /**
     * 1 down, 2 right, 3 up, 4 left; keyPressed sets it and update maps it to a sprite.
     */
    private int direction = 1;
    public boolean house = true;
    private int health = 8;
    private boolean hit = false;
    private int hitCount = 10;
    private int potions = 0;
    private int food = 0;
    private int hunger = 100;
    /**
     * Counts updates: each time it reaches 0, hunger drops by 1 and the count restarts at 100.
     */
    private int hungerCount = 100;

    // sprites
    private BufferedImage sprSheet;
    private BufferedImage curSprite;
    private BufferedImage d1;
    private BufferedImage u1;
    private BufferedImage l1;
    private BufferedImage r1;

    public Player(int x, int y) {
        this.x = x;
        this.y = y;
        hspd = 0;
        vspd = 0;
        loadSprites();
        curSprite = d1;
    }

    /**
     * The move happens before the bounds checks. A clamp corrects this frame's coordinate and
     * zeroes the speed for later frames.
     */
    public void update() {
        // modify position
        x = x + hspd;
        y = y + vspd;

        if (x < 0) {
            hspd = 0;
            x = 0;
        }

        if (y < 0) {
            vspd = 0;
            y = 0;
        }

        // screen boundaries
        if (house) {
            // Indoors only the right edge is limited: x + 16 > 80 snaps x to 64 = 80 - 16, so the
            // player's right side sits at 80.
            if (x + OFFSET > 80) {
                hspd = 0;
                x = 64;
            }
        } else {
            // 1008 = 1024 - 16 keeps the whole sprite inside the 1024-pixel area.
            if (x + OFFSET > 1024) {
                hspd = 0;
                x = 1008;
            }
            if (y + OFFSET > 1024) {
                vspd = 0;
                y = 1008;
            }
        }

        // normalize diagonals (moving diagonally is faster)
        if (hspd > 0 && vspd > 0) {
            hspd = 1;
            vspd = 1;
        }

        if (hspd < 0 && vspd < 0) {
            hspd = -1;
            vspd = -1;
        }

        if (hspd > 0 && vspd < 0) {
            hspd = 1;
            vspd = -1;
        }

        if (hspd < 0 && vspd > 0) {
            hspd = -1;
            vspd = 1;
        }

        // change direction player is facing
        if (direction == 1) {
            curSprite = d1;
        } else if (direction == 2) {
            curSprite = r1;
        } else if (direction == 3) {
            curSprite = u1;
        } else if (direction == 4) {
            curSprite = l1;
        }

        // immunity time 
        if (hit) {
            // Immunity lasts 100 updates, because damage sets hitCount to 100.
            hitCount--;
            if (hitCount <= 0) {
                hit = false;
            }
        }

        // decrease hunger
        hungerCount--;
        // Example: starting full, hunger reaches 0 after 100 × 100 = 10000 updates. After that,
        // each further 100 updates costs one health, with hunger held at 0.
        if (hungerCount <= 0) {
            hunger--;
            if (hunger <= 0) {
                health--;
                hunger = 0;
            }
            hungerCount = 100;
        }

    }

    public void draw(Graphics g, int screenx, int screeny) {
        g.drawImage(curSprite, x - screenx, y - screeny, null);
    }

    /**
     * Opposite keys overwrite each other, so on each axis the last key pressed wins.
     */
    public void keyPressed(KeyEvent e) {
        int key = e.getKeyCode();

        if (key == KeyEvent.VK_UP) {
            vspd = -2;
            direction = 3;
        } else if (key == KeyEvent.VK_DOWN) {
            vspd = 2;
            direction = 1;
        } else if (key == KeyEvent.VK_LEFT) {
            hspd = -2;
            direction = 4;
        } else if (key == KeyEvent.VK_RIGHT) {
            hspd = 2;
            direction = 2;
        } else if (key == KeyEvent.VK_SPACE) {
            usePotion();
        } else if (key == KeyEvent.VK_E) {
            useFood();
        }
    }

    /**
     * Releasing either key on an axis zeroes that axis, even if the opposite key is still held.
     */
    public void keyReleased(KeyEvent e) {
        int key = e.getKeyCode();

        if (key == KeyEvent.VK_UP) {
            vspd = 0;
        } else if (key == KeyEvent.VK_DOWN) {
            vspd = 0;
        } else if (key == KeyEvent.VK_LEFT) {
            hspd = 0;
        } else if (key == KeyEvent.VK_RIGHT) {
            hspd = 0;
        }
    }

    /**
     * Does nothing when there are no potions. Otherwise a potion is used even at full health, with
     * health capped at 8.
     */
    public void usePotion() {
        if (potions > 0) {
            potions--;
            health = health + 2;
            if (health > 8) {
                health = 8;
            }
        }
    }

    /**
     * Does nothing when there is no food. Otherwise one food is used and hunger rises by 10,
     * capped at 100.
     */
    public void useFood() {
        if (food > 0) {
            food--;
            hunger = hunger + 10;
            if (hunger > 100) {
                hunger = 100;
            }
        }
    }
    // setters & getters

    public void setVspd(int spd) {
        vspd = spd;
    }

    public void setHspd(int spd) {
        hspd = spd;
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

    public int getHealth() {
        return this.health;
    }

    /**
     * Ignored during immunity, so ongoing contact costs at most one health per 100 updates.
     */
    public void damage() {
        if (!hit) {
            hit = true;
            health--;
            hitCount = 100;
        }
    }

    public int getHunger() {
        return this.hunger;
    }

    private InputStream loadFileAsStream(String filePath) {
        return Load.class.getClassLoader().getResourceAsStream(filePath);
    }

    // loads sprites needed for player
    public void loadSprites() {
        try {
            // A missing resource passes null to ImageIO.read, which throws
            // IllegalArgumentException, uncaught here. An IOException is printed and rethrown
            // unchecked, as Sprite does, so construction fails.
            sprSheet = ImageIO.read(loadFileAsStream("sprites/player-items.png"));
        } catch (IOException e) {
            System.out.println("Sprite: Could not find player-items.png");
            throw new RuntimeException(e);
        }

        // Each facing is a 16 by 16 cell of the sheet at the given pixel offset.
        d1 = sprSheet.getSubimage(0, 0, OFFSET, OFFSET);
        u1 = sprSheet.getSubimage(0, 16, OFFSET, OFFSET);
        l1 = sprSheet.getSubimage(64, 0, OFFSET, OFFSET);
        r1 = sprSheet.getSubimage(48, 0, OFFSET, OFFSET);
    }

    public void potionGet() {
        potions++;
    }

    public void foodGet() {
        food++;
    }

    public int getPotions() {
        return this.potions;
    }

    public int getFood() {
        return this.food;
    }

}
