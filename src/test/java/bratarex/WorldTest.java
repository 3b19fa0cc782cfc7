/*
 * Exercises the game world from JUnit by calling its key handlers and its per-tick actionPerformed
 * directly, so each step runs synchronously on the test thread. Private state of World, Player,
 * chests and tiles is read and written by reflection through get and set. list hands back the
 * world's own lists, so clearing or adding to them changes the game. Each test gets a fresh World
 * whose timer is stopped and whose monster list is emptied. Tests that place the player outside
 * call goOutside first, so collisions are checked against the world items, and the last tests
 * check Load and Sprite on their own.
 */
package bratarex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldTest {

    /**
     * Compared with getRGB, which always reports full alpha for a TYPE_INT_RGB image, so the
     * constant carries an FF alpha byte.
     */
    private static final int ITEM_COLOUR = 0xFFDC2828; // placeholder player-items.png
    private World world;
    /**
     * The World's own player object, so setX, setY and reflection writes on it move the player the
     * world ticks.
     */
    private Player player;

    @BeforeEach
    void start() throws Exception {
        // built on the event thread as BrataRex does; its timer is stopped before it can tick
        SwingUtilities.invokeAndWait(() -> {
            world = new World();
            ((Timer) get(world, "timer")).stop();
        });
        player = (Player) get(world, "player");
        // no monster spawned by chance where a test puts the player
        list("monsters").clear();
    }

    /**
     * Looks only at fields declared by the object's runtime class, not inherited ones; a missing
     * name fails the test with an AssertionError instead of a checked exception.
     */
    static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Primitive fields take boxed values, so set(player, "health", 5) stores the int 5 through
     * Field.set's unboxing.
     */
    static void set(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Unchecked raw cast; the result is the world's live list, the same object the game uses.
     */
    ArrayList list(String name) {
        return (ArrayList) get(world, name);
    }

    /**
     * The event has the world as its source, zero time and modifiers and no key character, only
     * the key code.
     */
    void key(int code, boolean down) {
        KeyEvent e = new KeyEvent(world, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code,
                KeyEvent.CHAR_UNDEFINED);
        if (down) world.keyPressed(e);
        else world.keyReleased(e);
    }

    /**
     * Each pass is one game step; n of zero runs none.
     */
    void tick(int n) {
        for (int i = 0; i < n; i++) world.actionPerformed(null);
    }

    /**
     * Gives the first actor at exactly x, y, or null, so a miss makes a caller's getID throw a
     * NullPointerException.
     */
    static Actor at(ArrayList items, int x, int y) {
        for (Object o : items) {
            Actor a = (Actor) o;
            if (a.getX() == x && a.getY() == y) return a;
        }
        return null;
    }

    // leaves the house without the door, to place the player anywhere outside
    void goOutside() {
        set(world, "house", false);
        set(world, "curItems", list("worldItems"));
        // The player keeps its own house flag next to the world's, so both are cleared.
        player.house = false;
    }

    BufferedImage paint() {
        BufferedImage img = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        world.paint(img.getGraphics());
        return img;
    }

    @Test
    void startLoadsTheHouseItsItemsAndTheWorldItems() {
        assertEquals(21, list("houseTiles").size());
        assertEquals(7, list("houseItems").size());
        assertEquals(15, list("worldItems").size());
        // The house chest starts with ID 11; opened chests show 12 in later tests.
        assertEquals(11, at(list("houseItems"), 64, 32).getID());
        assertEquals(2, at(list("houseItems"), 32, 64).getID());
        assertEquals(30, at(list("worldItems"), 192, 96).getID());
        assertSame(list("houseItems"), list("curItems"));
        assertEquals(48, player.getX());
        assertEquals(0, player.getY());
    }

    @Test
    void arrowsMoveTwoPixelsATickInsideTheBounds() {
        key(KeyEvent.VK_LEFT, true);
        tick(1);
        // One tick left moves 48 to 46 and sets direction 4; after release the next tick leaves x
        // alone.
        assertEquals(46, player.getX());
        assertEquals(4, get(player, "direction"));
        key(KeyEvent.VK_LEFT, false);
        tick(1);
        assertEquals(46, player.getX());
        key(KeyEvent.VK_LEFT, true);
        key(KeyEvent.VK_UP, true);
        // Fifty ticks of 2 pixels would carry x well below 0, so both coordinates stop at 0.
        tick(50);
        assertEquals(0, player.getX());
        assertEquals(0, player.getY());
        assertEquals(3, get(player, "direction"));
        key(KeyEvent.VK_RIGHT, true);
        // Left is still held; the house's right edge caps x at 64.
        tick(40);
        assertEquals(64, player.getX());
        goOutside();
        // Outside, three ticks from 1006 would reach 1012, so 1008 is the far bound on both axes.
        player.setX(1006);
        player.setY(1006);
        key(KeyEvent.VK_RIGHT, true);
        key(KeyEvent.VK_DOWN, true);
        tick(3);
        assertEquals(1008, player.getX());
        assertEquals(1008, player.getY());
    }

    @Test
    void wallsPushThePlayerBackButTheChestAndBedDoNot() {
        // Ten ticks down from y 40 could reach 60, but a wall leaves the player at 48.
        player.setX(0);
        player.setY(40);
        key(KeyEvent.VK_DOWN, true);
        tick(10);
        assertEquals(48, player.getY());
        player.setX(64);
        player.setY(0);
        // Twenty ticks from y 0 reach exactly 40, so the chest at 64, 32 does not slow the walk.
        tick(20);
        assertEquals(40, player.getY());
        key(KeyEvent.VK_DOWN, false);
        player.setX(16);
        player.setY(0);
        key(KeyEvent.VK_LEFT, true);
        // Eight ticks cover all 16 pixels to x 0 with nothing blocking.
        tick(8);
        assertEquals(0, player.getX());
    }

    @Test
    void theHouseChestOpensOnce() {
        Actor chest = at(list("houseItems"), 64, 32);
        player.setX(64);
        // One tick down from 16 brings the player onto the chest.
        player.setY(16);
        key(KeyEvent.VK_DOWN, true);
        tick(1);
        assertEquals(12, chest.getID());
        BufferedImage open = (BufferedImage) get(chest, "sprite");
        // getSubimage children translate their raster by minus the cut offset, so -96 means the
        // cell starts 96 pixels into the sheet.
        assertEquals(-96, open.getRaster().getSampleModelTranslateX()); // the open chest's cell
        key(KeyEvent.VK_DOWN, false);
        player.setY(16);
        key(KeyEvent.VK_DOWN, true);
        tick(1);
        // Touching the opened chest again keeps the same sprite object, so it opens only once.
        assertSame(open, get(chest, "sprite"));
    }

    @Test
    void doorsTakeThePlayerOutWakingMonstersAndBackInPuttingThemToSleep() {
        // A sleeping monster far from the door, to see the door change its active flag.
        Monster monster = new Monster(900, 900, null);
        list("monsters").add(monster);
        player.setX(32);
        player.setY(48);
        key(KeyEvent.VK_DOWN, true);
        tick(1);
        assertFalse((boolean) get(world, "house"));
        assertFalse(player.house);
        assertSame(list("worldItems"), list("curItems"));
        assertEquals(192, player.getX());
        assertEquals(112, player.getY());
        assertTrue((boolean) get(monster, "active"));
        key(KeyEvent.VK_DOWN, false);
        // One tick up from the arrival point at 192, 112 goes back in and returns the player to
        // 32, 48.
        key(KeyEvent.VK_UP, true);
        tick(1);
        assertTrue((boolean) get(world, "house"));
        assertTrue(player.house);
        assertSame(list("houseItems"), list("curItems"));
        assertEquals(32, player.getX());
        assertEquals(48, player.getY());
        assertFalse((boolean) get(monster, "active"));
    }

    @Test
    void sixChestsSpawnOffTheItemsAndEachOpensOnceForAPrize() {
        ArrayList chests = list("chests");
        assertEquals(6, chests.size());
        goOutside();
        for (Object o : chests) {
            Actor chest = (Actor) o;
            // No chest may share its exact position with a world item.
            for (Object i : list("worldItems")) {
                Actor item = (Actor) i;
                assertFalse(item.getX() == chest.getX() && item.getY() == chest.getY());
            }
            // Standing on the chest with no key held is enough for one tick to open it.
            player.setX(chest.getX());
            player.setY(chest.getY());
            tick(1);
            assertEquals(12, chest.getID());
        }
        int score = (int) get(world, "score");
        int items = player.getPotions() + player.getFood();
        // Each chest gives a potion or food, worth 5, or else 15 points; with two items that is 5
        // * 2 + 15 * 4 = 70, counting from zero score and stock.
        assertEquals(5 * items + 15 * (6 - items), score);
        // An extra tick on the last, already opened chest adds nothing.
        tick(1);
        assertEquals(score, get(world, "score"));
    }

    @Test
    void awakeMonstersChaseHurtOncePerImmunityAndPause() {
        list("monsters").add(new Monster(48, 0, null)); // outside, where the player stands in the house
        // The new monster starts asleep and the player is in the house, so health stays at 8.
        tick(1);
        assertEquals(8, player.getHealth());
        goOutside();
        player.setX(300);
        player.setY(300);
        Monster near = new Monster(250, 250, null), asleep = new Monster(260, 260, null),
                far = new Monster(600, 300, null);
        near.setActive(true);
        far.setActive(true);
        list("monsters").add(near);
        list("monsters").add(asleep);
        list("monsters").add(far);
        // The near awake monster steps one pixel on each axis toward 300, 300; the asleep one
        // stays, and so does the far one 300 pixels away.
        tick(1);
        assertEquals(251, near.getX());
        assertEquals(251, near.getY());
        assertEquals(260, asleep.getX());
        assertEquals(600, far.getX());
        near.setX(300);
        near.setY(300);
        // Sharing the player's spot costs one health point.
        tick(1);
        assertEquals(7, player.getHealth());
        // The next 99 ticks deal no damage, and the monster ends at 299 rather than on the player.
        tick(99);
        assertEquals(7, player.getHealth());
        assertEquals(299, near.getX());
        // Damage returns on the hundredth tick after the first hit.
        tick(1);
        assertEquals(6, player.getHealth());
    }

    @Test
    void spaceAndEUseAPotionAndFoodUpToTheCaps() {
        // With no potions or food these keys change nothing; health 8 and hunger 100 are already
        // the caps.
        key(KeyEvent.VK_SPACE, true);
        key(KeyEvent.VK_E, true);
        assertEquals(8, player.getHealth());
        assertEquals(100, player.getHunger());
        set(player, "health", 5);
        set(player, "hunger", 85);
        player.potionGet();
        player.potionGet();
        player.foodGet();
        player.foodGet();
        key(KeyEvent.VK_SPACE, true);
        // One press each adds 2 health (5 to 7) and 10 hunger (85 to 95).
        key(KeyEvent.VK_E, true);
        assertEquals(7, player.getHealth());
        assertEquals(95, player.getHunger());
        key(KeyEvent.VK_SPACE, true);
        // The second press would reach 9 and 105, so both are capped, yet each still uses up an
        // item.
        key(KeyEvent.VK_E, true);
        assertEquals(8, player.getHealth());
        assertEquals(100, player.getHunger());
        assertEquals(0, player.getPotions());
        assertEquals(0, player.getFood());
    }

    @Test
    void hungerFallsEveryHundredTicksAndStarvingHurts() {
        // Hunger drops by one on every hundredth tick.
        tick(99);
        assertEquals(100, player.getHunger());
        tick(1);
        assertEquals(99, player.getHunger());
        set(player, "hunger", 0);
        // At hunger 0 each hundred ticks costs one health: 8 to 7, then 6.
        tick(100);
        assertEquals(7, player.getHealth());
        tick(100);
        assertEquals(6, player.getHealth());
    }

    @Test
    void theClockSetsTheDayAndTheFirstMorningSendsThePlayerHome() {
        // Setting time one below each mark and ticking lands exactly on it.
        int[] times = { 800, 1800, 2000, 2400 };
        World.State[] days = { World.State.DAY, World.State.DUSK, World.State.NIGHT, World.State.NIGHT };
        for (int i = 0; i < times.length; i++) {
            set(world, "time", times[i] - 1);
            tick(1);
            // World.day is static, so it is read from the class and outlives any one World.
            assertEquals(days[i], World.day);
        }
        // After 2400 the clock wraps to 0.
        assertEquals(0, get(world, "time"));
        goOutside();
        player.setX(500);
        player.setY(500);
        // The old list is kept to check by identity that morning makes a fresh one.
        ArrayList chests = list("chests");
        set(world, "time", 599);
        tick(1);
        assertEquals(World.State.MORNING, World.day);
        assertTrue((boolean) get(world, "house"));
        assertSame(list("houseItems"), list("curItems"));
        assertEquals(64, player.getX());
        assertEquals(0, player.getY());
        assertNotSame(chests, list("chests"));
        assertEquals(6, list("chests").size());
    }

    @Test
    void noHealthEndsTheGameOnTheGameOverPicture() throws Exception {
        set(player, "health", 1);
        // damage takes the last health point; the next tick clears alive.
        player.damage();
        tick(1);
        assertFalse((boolean) get(world, "alive"));
        int time = (int) get(world, "time");
        // Once dead, ticks no longer advance the clock.
        tick(1);
        assertEquals(time, get(world, "time"));
        set(world, "score", 42);
        // Built from a fresh image's default graphics, so it matches only if World draws the same
        // picture and the same white string at 100, 150.
        BufferedImage expected = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = expected.getGraphics();
        g.drawImage(ImageIO.read(getClass().getResource("/sprites/GameOver.png")), 0, 0, null);
        g.setColor(Color.white);
        g.drawString("Final score: 42", 100, 150);
        BufferedImage shown = paint();
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 200; y++)
                assertEquals(expected.getRGB(x, y), shown.getRGB(x, y));
    }

    @Test
    void theHudShowsTheTextAndTheHeartsOfTheHealth() {
        tick(1); // puts the camera on the player
        set(player, "health", 7);
        BufferedImage img = paint();
        // Each of three text lines must put some white pixel in a band 16 to 59 across and 10 rows
        // tall, starting at y 6, 22 and 38.
        for (int line = 0; line < 3; line++) {
            boolean text = false;
            for (int x = 16; x < 60; x++)
                for (int y = 6 + 16 * line; y < 16 + 16 * line; y++)
                    text |= img.getRGB(x, y) == Color.white.getRGB();
            assertTrue(text, "text line " + line);
        }
        // With health 7 the item colour appears at four spots 16 pixels apart, the last at x 68,
        // but not at 76.
        for (int x : new int[] { 20, 36, 52, 68 })
            assertEquals(ITEM_COLOUR, img.getRGB(x, 56));
        assertNotEquals(ITEM_COLOUR, img.getRGB(76, 56));
    }

    @Test
    void loadKeepsTheGridAndTurnsCollisionOffForChestsAndTheBed() {
        String items = "";
        for (Object o : new Load().loadItems("rules.txt")) {
            Actor a = (Actor) o;
            // Each item becomes "ID@x,y" with + for collision on and - for off.
            items += a.getID() + "@" + a.getX() + "," + a.getY() + (a.isCollision() ? "+ " : "- ");
        }
        // Items 11, 12 and 13 load without collision, 1 and 2 with it.
        assertEquals("11@32,0- 12@0,16- 13@16,16- 1@32,16+ 2@0,32+ ", items);
        String tiles = "";
        for (Object o : new Load().loadTiles("rules.txt")) tiles += get(o, "x") + "," + get(o, "y") + " ";
        // Tiles appear only at 32, 16 and 0, 32, the spots of the two colliding items.
        assertEquals("32,16 0,32 ", tiles);
    }

    @Test
    void spriteGivesNullForAnUnknownSheetOrName() {
        Sprite sprites = new Sprite();
        // An unknown sheet and an unknown sprite name both give null, while a known pair gives a
        // value.
        assertNull(sprites.get("monsters", "monster"));
        assertNull(sprites.get("item", "dragon"));
        assertNull(sprites.get("world", "dragon"));
        assertNotNull(sprites.get("world", "wood"));
    }
}
