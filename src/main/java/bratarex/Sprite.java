/*
 * Loads the world and item sprite sheets once in the constructor and cuts 16-pixel frames out of
 * them by name. get chooses the sheet by its first argument and the frame by its second, and
 * returns a new subimage view each time. It returns null when the sheet or name is not recognised
 * or the sheet is null. Load calls get while building levels, so a misspelled name gives a null
 * image rather than an error.
 */
package bratarex;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/* Class to contain all sprites in the game. On load will add to variable,
   in game simply call get function to set item. (ex. sprites.get("world", "grass"))
*/

public class Sprite {
    
    /**
     * Frame width and height in pixels for every cut except halfHeart.
     */
    private final int OFFSET = 16;
    private BufferedImage item;
    private BufferedImage world;
    
    /**
     * An IOException from either file is printed and becomes an unchecked exception that stops
     * construction. The exception carries no cause.
     */
    public Sprite() {
        // sets images
        try {
            this.world = ImageIO.read(loadFileAsStream("sprites/world.png"));
            // player-items.png is read here separately from Player's own copy.
            this.item = ImageIO.read(loadFileAsStream("sprites/player-items.png"));
    } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }
    
    /**
     * Uses Load's class loader, so paths are taken from the classpath root.
     */
    private InputStream loadFileAsStream(String filePath) {
        return Load.class.getClassLoader().getResourceAsStream(filePath);
    }
    
    
    /* Need to organize sprite sheets to get easier subimages(get from 1 file)
       This will make grabbing sprites from sprite sheets much quicker.
    */
    public BufferedImage get(String sheet, String sprite) {
        
        // if loading from item sprite sheet
        if(sheet.equals("item")) {
            // A null sheet skips to the final return null instead of throwing.
            if (item != null) {
                // pick the subimage by sprite name
                if (sprite.equals("chestClosed")) {
                    return item.getSubimage(80, 0, OFFSET, OFFSET);
                }
                else if (sprite.equals("monster")) {
                    return item.getSubimage(80, 16, OFFSET, OFFSET);
                }
                else if (sprite.equals("heart")) {
                    return item.getSubimage(32, 32, OFFSET, OFFSET);
                }
                else if (sprite.equals("halfHeart")) {
                    // Width 8 keeps only the left half of the heart cell at (32, 32).
                    return item.getSubimage(32, 32, 8, OFFSET);
                }
                else if (sprite.equals("potion")) {
                    return item.getSubimage(48, 32, OFFSET, OFFSET);
                }
                else if (sprite.equals("food")) {
                    return item.getSubimage(64, 32, OFFSET, OFFSET);
                }
                else if (sprite.equals("treeTrunk")) {
                    // The three tree parts are stacked in one column at x = 48: the top at y 80,
                    // the middle at y 96 and the trunk at y 112.
                    return item.getSubimage(48, 112, OFFSET, OFFSET);
                }
                else if (sprite.equals("tree")) {
                    return item.getSubimage(48, 96, OFFSET, OFFSET);
                }
                else if (sprite.equals("treeTop")) {
                    return item.getSubimage(48, 80, OFFSET, OFFSET);
                }
                else if (sprite.equals("chestOpen")) {
                    return item.getSubimage(96, 0, OFFSET, OFFSET);
                }
                else if (sprite.equals("bed")) {
                    return item.getSubimage(112, 0, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof01")) {
                    // Roof pieces 01 to 09 form a 3 by 3 block at x 0, 16, 32 and y 64, 80, 96,
                    // read row by row.
                    return item.getSubimage(0, 64, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof02")) {
                    return item.getSubimage(16, 64, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof03")) {
                    return item.getSubimage(32, 64, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof04")) {
                    return item.getSubimage(0, 80, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof05")) {
                    return item.getSubimage(16, 80, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof06")) {
                    return item.getSubimage(32, 80, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof07")) {
                    return item.getSubimage(0, 96, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof08")) {
                    return item.getSubimage(16, 96, OFFSET, OFFSET);
                }
                else if (sprite.equals("roof09")) {
                    return item.getSubimage(32, 96, OFFSET, OFFSET);
                }
                else if (sprite.equals("wall")) {
                    // Wall, door and window sit on the row below the roofs, at y = 112.
                    return item.getSubimage(0, 112, OFFSET, OFFSET);
                }
                else if (sprite.equals("door")) {
                    return item.getSubimage(16, 112, OFFSET, OFFSET);
                }
                else if (sprite.equals("window")) {
                    return item.getSubimage(32, 112, OFFSET, OFFSET);
                }
            }
        }
        // if loading from world sprite sheet
        else if(sheet.equals("world")) {
            if(world != null) {
                if(sprite.equals("grass")) {
                    return world.getSubimage(0, 0, OFFSET, OFFSET);
                }
                else if(sprite.equals("wood")) {
                    return world.getSubimage(16, 0, OFFSET, OFFSET);
                }
            }
        }
        // Reached for an unknown sheet or sprite name, or when the chosen sheet is null.
        // Actor.draw treats a null image as nothing to draw.
        return null;
    }
}
