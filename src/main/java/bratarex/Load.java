/*
 * Turns level text files into lists of drawable objects placed on a 16-pixel grid. Both loaders
 * read a resource under levels/ and join every whitespace-separated token into one string. They
 * then scan it one character at a time: '-' ends a cell code, '/' starts the next row, and any
 * other character is added to the current code. loadTiles makes Tile objects for floor codes and
 * loadItems makes Actor objects for object codes. Both take their images from the Sprite instance
 * each Load creates.
 */
package bratarex;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class Load {

    /**
     * Cell size in pixels: each '-' moves x right by this much, and each '/' moves y down by it.
     */
    private final int OFFSET = 16;
    Sprite sprites = new Sprite();

    /**
     * Returns a raw list of Tile objects, so callers must cast the elements. Codes other than 01
     * and 02 still advance x but add nothing.
     */
    public ArrayList loadTiles(String file) {
        String houseString = "";
        ArrayList house = new ArrayList();
        // The token join drops all whitespace, line breaks included, so rows are marked only by
        // '/' in the file text. A missing resource gives a null stream, and the Scanner
        // constructor then throws.
        Scanner houseLoad = new Scanner(loadFileAsStream("levels/" + file));
        while (houseLoad.hasNext()) {
            houseString = houseString + houseLoad.next();
        }
        houseLoad.close();
        System.out.println(houseString);

        int x = 0, y = 0;
        String item = "";
        // Worked example: the text "01-00-/02-" gives a grass tile at (0,0) and skips (16,0). The
        // '/' then resets x, and the result is a wood tile at (0,16).
        for (int i = 0; i < houseString.length(); i++) {
            char get = houseString.charAt(i);
            // if we are at the next line
            if (get == '/') {
                // A '/' does not clear item, so characters before it without a closing '-' are
                // joined onto the front of the next code.
                y = y + OFFSET;
                x = 0;
            } else if (get == '-') {
                // draw what item it is
                if (item.equals("00")) {
                    // empty cell, nothing to add
                } else if (item.equals("01")) {
                    Tile tile = new Tile(x, y, sprites.get("world", "grass"));
                    house.add(tile);
                } else if (item.equals("02")) {
                    Tile tile = new Tile(x, y, sprites.get("world", "wood"));
                    house.add(tile);
                }
                // reset and update
                x = x + OFFSET;
                item = "";
            } else {
                // A code is whatever text comes before the next '-', not a fixed two characters,
                // so a longer or unknown code matches nothing and is skipped.
                item = item + get;
            }
        }
        return house;
    }

    /**
     * Resolved through the class loader, so the path is taken from the classpath root. Returns
     * null when the resource is not found.
     */
    private InputStream loadFileAsStream(String filePath) {
        return Load.class.getClassLoader().getResourceAsStream(filePath);
    }

    /**
     * Uses the same parser as loadTiles but returns a raw list of Actor objects. Each actor keeps
     * its cell code as its id.
     */
    public ArrayList loadItems(String file) {
        String houseString = "";
        ArrayList house = new ArrayList();
        Scanner houseLoad = new Scanner(loadFileAsStream("levels/" + file));
        while (houseLoad.hasNext()) {
            houseString = houseString + houseLoad.next();
        }
        houseLoad.close();
        System.out.println(houseString);

        int x = 0, y = 0;
        String item = "";
        for (int i = 0; i < houseString.length(); i++) {
            char get = houseString.charAt(i);
            // if we are at the next line
            if (get == '/') {
                y = y + OFFSET;
                x = 0;
            } else if (get == '-') {
                // draw what item it is
                if (item.equals("00")) {
                }
                // Codes 01 and 02 create actors with no sprite: they are in the list with
                // collision on but draw nothing.
                if (item.equals("01")) {
                    Actor actor = new Actor(1, x, y, null);
                    house.add(actor);
                } else if (item.equals("02")) {
                    Actor actor = new Actor(2, x, y, null);
                    house.add(actor);
                } // chest
                else if (item.equals("11")) {
                    // Chest (11, 12) and bed (13) actors have collision turned off. Tree, roof,
                    // window and door actors keep the default of true.
                    Actor actor = new Actor(11, x, y, sprites.get("item", "chestClosed"));
                    actor.setCollision(false);
                    house.add(actor);
                } // chest open
                else if (item.equals("12")) {
                    Actor actor = new Actor(12, x, y, sprites.get("item", "chestOpen"));
                    actor.setCollision(false);
                    house.add(actor);
                } // bed
                else if (item.equals("13")) {
                    Actor actor = new Actor(13, x, y, sprites.get("item", "bed"));
                    actor.setCollision(false);
                    house.add(actor);
                } //tree trunk
                else if (item.equals("41")) {
                    Actor actor = new Actor(41, x, y, sprites.get("item", "treeTrunk"));
                    house.add(actor);
                } //tree 
                else if (item.equals("42")) {
                    Actor actor = new Actor(42, x, y, sprites.get("item", "tree"));
                    house.add(actor);
                } // tree top
                else if (item.equals("43")) {
                    Actor actor = new Actor(43, x, y, sprites.get("item", "treeTop"));
                    house.add(actor);
                } // roofs
                else if (item.equals("20")) {
                    Actor actor = new Actor(20, x, y, sprites.get("item", "roof01"));
                    house.add(actor);
                } else if (item.equals("21")) {
                    Actor actor = new Actor(21, x, y, sprites.get("item", "roof02"));
                    house.add(actor);
                } else if (item.equals("22")) {
                    Actor actor = new Actor(22, x, y, sprites.get("item", "roof03"));
                    house.add(actor);
                } else if (item.equals("23")) {
                    Actor actor = new Actor(23, x, y, sprites.get("item", "roof04"));
                    house.add(actor);
                } else if (item.equals("24")) {
                    Actor actor = new Actor(24, x, y, sprites.get("item", "roof05"));
                    house.add(actor);
                } else if (item.equals("25")) {
                    Actor actor = new Actor(25, x, y, sprites.get("item", "roof06"));
                    house.add(actor);
                } else if (item.equals("26")) {
                    Actor actor = new Actor(26, x, y, sprites.get("item", "roof07"));
                    house.add(actor);
                } else if (item.equals("27")) {
                    Actor actor = new Actor(27, x, y, sprites.get("item", "roof08"));
                    house.add(actor);
                } else if (item.equals("28")) {
                    Actor actor = new Actor(28, x, y, sprites.get("item", "roof09"));
                    house.add(actor);
                } // window
                else if (item.equals("29")) {
                    Actor actor = new Actor(29, x, y, sprites.get("item", "window"));
                    house.add(actor);
                } // door
                else if (item.equals("30")) {
                    Actor actor = new Actor(30, x, y, sprites.get("item", "door"));
                    house.add(actor);
                }

                // reset and update
                x = x + OFFSET;
                item = "";
            } else {
                item = item + get;
            }
        }
        return house;
    }

}
