/*
 * Runs the game as a Swing panel driven by a 25 ms timer. Each tick moves the camera, updates the
 * player and, outdoors, the monsters, resolves collisions, advances the day clock and repaints;
 * paint then draws the scene, a tinted overlay and the HUD, or the game-over screen once health
 * reaches zero. The house flag, mirrored into player.house, decides whether monsters move, hurt
 * and are drawn, and curItems swaps between houseItems and worldItems when a door is touched.
 * load() must run before spawning, because spawnChests and spawnMonsters check positions against
 * worldItems.
 */
package bratarex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.Timer;

public class World extends JPanel implements ActionListener, KeyListener{
	private Timer timer;
	/**
	 * Set only from the time ranges in actionPerformed and read by paint to choose the overlay
	 * tint.
	 */
	enum State { MORNING, DAY, DUSK, NIGHT }; 
	private Sprite sprites = new Sprite();
	private Sounds sounds = new Sounds();
	/**
	 * Serves both as the side of every collision box and as the grid step for spawning, 16 pixels.
	 */
	private final int OFFSET = 16;
	private int screenX, screenY;
	private Player player;
	/**
	 * Counts ticks within a 2400-tick cycle; starting at 600 puts the game at the first tick of
	 * MORNING, and 600 / 10 matches the initial showTime of 60.
	 */
	private int time = 600;
	private int showTime = 60;
	private int score = 0;
	private boolean house;
	private boolean alive = true;
	private BufferedImage gameOver, grass, heart, halfHeart, potion, food;
	/**
	 * Static, so the current phase can be read through the class rather than through an instance.
	 */
	static State day;
	private ArrayList curTiles, curItems, houseTiles, houseItems, worldTiles, worldItems, chests, monsters;
	
	//loads a resource from the classpath
	private InputStream loadFileAsStream(String filePath) {
	  return Load.class.getClassLoader().getResourceAsStream(filePath);
	}
	
	//constructor 
	public World(){
		// Must precede spawnChests and spawnMonsters, which iterate worldItems.
		load();
		day = State.MORNING;
		house = true;
		curTiles = houseTiles;
		curItems = houseItems;
		spawnChests();
		spawnMonsters();
		try {
			grass = ImageIO.read(loadFileAsStream("sprites/grass.png"));
			gameOver = ImageIO.read(loadFileAsStream("sprites/GameOver.png"));
		} catch (IOException e) {
			e.printStackTrace();
			// A missing image stops construction with an unchecked exception.
			throw new RuntimeException();
		}
		player= new Player(48, 0); 
		screenX = 0;
		screenY = 0;
		//images
		heart = sprites.get("item", "heart");
		halfHeart = sprites.get("item", "halfHeart");
		potion = sprites.get("item", "potion");
		food = sprites.get("item", "food");
		//key events
		addKeyListener(this);
		// Without focus the panel would receive no key events to forward to the player.
		setFocusable(true);
		//set up the timer to redraw
		timer = new Timer(25, this); // first parameter is the delay
		timer.start();
	}
	
	//Check player and monster locations and redraw
	public void actionPerformed(ActionEvent e) {
		if (alive){
			//move camera
			screenX = player.getX() - 200;
			screenY = player.getY() - 100;
			player.update();
			if (house==false){
				for (int i=0; i<monsters.size(); i++){
					Monster monster = (Monster) monsters.get(i);
					monster.update(player);
				}
			}
			collision();
			//update time
			time++;
			// For example, time 1234 displays as 123.
			showTime = time / 10;
			//set day cycle
			if (time >= 600 && time < 800){
				// True only on the first MORNING tick after a night, because day is set to MORNING
				// right after. It sends the player home and respawns chests and monsters, and the
				// new monsters start inactive.
				if (day == State.NIGHT){
					house = true;
					player.house = true;
					curItems = houseItems;
					player.setX(64);
					player.setY(0);
					chests.clear();
					monsters.clear();
					spawnChests();
					spawnMonsters();
				}
				day = State.MORNING;
			}
			else if (time >= 800 && time < 1800){
				day = State.DAY;
			}
			else if (time >= 1800 && time < 2000){
				day = State.DUSK;
			}
			else if (time >= 2000 || time < 600){
				day = State.NIGHT;
			}
			
			// At 2400 the phase has already been set to NIGHT; resetting to 0 keeps it NIGHT
			// through 599.
			if (time >= 2400){
				time = 0;
			}
			if (player.getHealth() <= 0){
				// repaint below still runs on this tick, so the game-over screen is drawn once;
				// later ticks skip everything.
				alive = false;
			}
			//update the screen
			repaint();
		}
	}
	
	//collision checks
	public void collision(){
		boolean collision=false;
		
		// Each side test requires the player's edge to sit in a 4-pixel band at the actor's edge
		// while the boxes overlap on the other axis. For an actor at x=100, the left test fires
		// for player x 85–87 and, if the actor is solid, pushes the player to 84; the right test
		// fires for x 113–115 and pushes to 116. Non-solid actors only register contact.
		for (int i = 0; i < curItems.size(); i++){
			Actor actor = (Actor) curItems.get(i);
			collision = false;
			//left side 
			if (player.getX() + OFFSET > actor.getX()
					&& player.getX() + OFFSET < actor.getX() + 4
					&& player.getY() + OFFSET > actor.getY() 
					&& player.getY() < actor.getY() + OFFSET){
				if (actor.isCollision()) player.setX(actor.getX() - OFFSET);
				collision =true;
			}
			//right side
			if (player.getX() < actor.getX() + OFFSET
					&& player.getX() > actor.getX() + 12
					&& player.getY() + OFFSET > actor.getY() 
					&& player.getY() < actor.getY() + OFFSET){
				if (actor.isCollision()) player.setX(actor.getX() + OFFSET);
				collision =true;
			}
			//top side
			if (player.getY() + OFFSET > actor.getY()
					&& player.getY() + OFFSET < actor.getY() + 4
					&& player.getX() + OFFSET > actor.getX() 
					&& player.getX() < actor.getX() + OFFSET){
				if (actor.isCollision()) player.setY(actor.getY() - OFFSET);
				collision = true;
			}
			//bottom side
			if (player.getY() < actor.getY() + OFFSET
					&& player.getY() > actor.getY() + 12
					&& player.getX() + OFFSET > actor.getX() 
					&& player.getX() < actor.getX() + OFFSET){
				if (actor.isCollision()) player.setY(actor.getY() + OFFSET);
				collision = true;
			}
			if (collision==true){
				// ID 11 marks a closed chest and 12 an opened one; chests in curItems open here
				// without the reward given below.
				if (actor.getID() == 11){
					//chest
					actor.setSprite(sprites.get("item", "chestOpen"));
					actor.setID(12);
					sounds.play("chestOpen");
				}
				else if (actor.getID() == 2){
					//door to outside
					house = false;
					player.house = false;
					curItems = worldItems;
					player.setX(192);
					player.setY(112);
					for (int j=0; j<monsters.size(); j++){
						Monster monster = (Monster) monsters.get(j);
						monster.setActive(true);
					}
					// Without the break, the loop index would keep running over the newly assigned
					// list.
					break; //when curItems is changed need to break out of loop
				}
				else if (actor.getID() == 30){
					//door to house
					house = true;
					player.house = true;
					curItems = houseItems;
					player.setX(32);
					player.setY(48);
					for (int j=0; j<monsters.size(); j++){
						Monster monster = (Monster) monsters.get(j);
						monster.setActive(false);
					}
					break; //when curItems is changed need to break out of loop
				}
			}
		}
		// Uses a plain overlap of the two 16x16 boxes, with no pushback, and pays out only
		// outdoors.
		for (int i = 0; i < chests.size(); i++){
			Actor actor = (Actor) chests.get(i);
			//check for collision
			if (player.getX() + OFFSET > actor.getX() 
					&& player.getX() < actor.getX() + OFFSET
					&& player.getY() + OFFSET > actor.getY()
					&& player.getY() < actor.getY() + OFFSET){
				collision = true;
			}
			else collision = false;
			if (collision && actor.getID() == 11 && house==false){
				//open the chest
				actor.setSprite(sprites.get("item", "chestOpen"));
				actor.setID(12);
				sounds.play("chestOpen");
				//grab the item based on response
				int chance = (int) (Math.random() * 3);
				if (chance == 0){
					//potion
					System.out.println("potion get");
					score += 5;
					player.potionGet();
				}
				else if (chance == 1){
					//food
					System.out.println("food get");
					score += 5;
					player.foodGet();
				}
				else if (chance == 2 || chance == 3){
					//points
					System.out.println("points get");
					score += 15;
				}
			}
		}
		for (int i = 0; i < monsters.size(); i++){
			Monster monster = (Monster) monsters.get(i);
			//check for collision
			if (player.getX() + OFFSET > monster.getX() 
					&& player.getX() < monster.getX() + OFFSET
					&& player.getY() + OFFSET > monster.getY()
					&& player.getY() < monster.getY() + OFFSET){
				collision = true;
			}
			else collision = false;
			// Damage is dealt outside on every tick the boxes overlap, not once per contact.
			if (collision && house==false){
				player.damage();
				// Called on the same tick the damage is applied.
				monster.stop();
			}
		}
	}
	
	//load the level data
	public void load(){
		System.out.println("Loading level");
		Load load = new Load();
		// worldItems serves both as outdoor scenery and as the occupancy list for spawning.
		houseTiles = load.loadTiles("house.txt");
		houseItems = load.loadItems("houseItems.txt");
	    worldItems = load.loadItems("worldItems.txt");
		System.out.println("Level Loaded");
	}
	
	//draw the screen
	@Override
	public void paint(Graphics g){
		//check if alive
		if (alive){
			g.setColor(Color.BLACK);
			// Clears the 400x200 view before drawing, since paint does not call the superclass.
			g.fillRect(0, 0, 400, 200);
			//draw tiles if in house
			if (house){
				for(int i = 0; i < curTiles.size(); i++) {
					Tile tile = (Tile) curTiles.get(i);
					tile.draw(g, screenX, screenY);
				}	
			}
			//otherwise draw terrain
			else g.drawImage(grass, 0 - screenX, 0 - screenY, null);
			//draw items
			for(int i = 0; i < curItems.size(); i++) {
				Actor actor = (Actor) curItems.get(i);
				actor.draw(g, screenX, screenY);
			}
			//draw outside things if outside
			if (house==false){
				for(int i = 0; i < chests.size(); i++) {
					Actor actor = (Actor) chests.get(i);
					actor.draw(g, screenX, screenY);
				}
				for(int i = 0; i < monsters.size(); i++) {
					Monster monster = (Monster) monsters.get(i);
					monster.draw(g, screenX, screenY);
				}
			}
			//draw player
			player.draw(g, screenX, screenY);
			//draw atmosphere
			if ((day == State.MORNING || day == State.DUSK) && house ==false){
				g.setColor(new Color(255, 136, 33, 64));
				// Tints the world square from 0,0 to 1024,1024, the same area the 64x64 spawn grid
				// covers. Dusk and morning use alpha 64, and night uses a darker alpha of 128.
				g.fillRect(0 - screenX, 0 - screenY, 1024, 1024);
			}
			else if (day == State.NIGHT && house == false){
				g.setColor(new Color(31, 6, 86, 128));
				g.fillRect(0 - screenX, 0 - screenY, 1024, 1024);
			}
			//draw gui
			gui(g);
		}
		//draw gameOver
		else{
			g.drawImage(gameOver, 0, 0, null);
			g.setColor(Color.white);
			g.drawString("Final score: " + score, 100, 150);
		}
	}
	
	//draws the user interface
	public void gui(Graphics g){
		//draw score
		g.setColor(Color.white);
		g.drawString("Time: " + showTime, 16, 16);
		g.drawString("Score: " + score, 16, 32);
		g.drawString("hunger: " + player.getHunger(), 16, 48);
		//draw health
		if (player.getHealth() == 8){
			g.drawImage(heart, 16, 48, null);
			g.drawImage(heart, 32, 48, null);
			g.drawImage(heart, 48, 48, null);
			g.drawImage(heart, 64, 48, null);
		}
		else if (player.getHealth() == 7){
			g.drawImage(heart, 16, 48, null);
			g.drawImage(heart, 32, 48, null);
			g.drawImage(heart, 48, 48, null);
			g.drawImage(halfHeart, 64, 48, null);
		}
		else if (player.getHealth() == 6){
			g.drawImage(heart, 16, 48, null);
			g.drawImage(heart, 32, 48, null);
			g.drawImage(heart, 48, 48, null);
		}
		else if (player.getHealth() == 5){
			g.drawImage(heart, 16, 48, null);
			g.drawImage(heart, 32, 48, null);
			g.drawImage(halfHeart, 48, 48, null);
		}
		else if (player.getHealth() == 4){
			g.drawImage(heart, 16, 48, null);
			g.drawImage(heart, 32, 48, null);
		}
		else if (player.getHealth() == 3){
			g.drawImage(heart, 16, 48, null);
			g.drawImage(halfHeart, 32, 48, null);
		}
		else if (player.getHealth() == 2){
			g.drawImage(heart, 16, 48, null);
		}
		else if (player.getHealth() == 1){
			g.drawImage(halfHeart, 16, 48, null);
		}
		//draw items
		g.drawImage(potion, 16, 64, null);
		g.drawString("x " + player.getPotions(), 40, 80);
		g.drawImage(food, 16, 80, null);
		g.drawString("X " + player.getFood(), 40, 96);
	}
	
	//add chests
	public void spawnChests(){
		// Replaces the list on each call, so chests left from the previous day are dropped.
		chests = new ArrayList();
		System.out.println("Spawning chests");
		//spawn 6 chests
		int number = (int) (Math.random() + 6);
		System.out.println("spawning " + number + " chests");
		int horz=0;
		int vert=0;
		boolean put = false;
		int i = 0;
		while (i < number){
			//generate a random pair of numbers
			horz = (int) (Math.random() * 64);
			vert = (int) (Math.random() * 64);
			//translate to a tile
			horz = horz *OFFSET;
			vert = vert *OFFSET;
			//check that the pair is not occupied
			for (int j = 0; j < worldItems.size(); j++){
				Actor actor = (Actor) worldItems.get(j);
				if (horz == actor.getX() && vert == actor.getY() && actor != null){
					put = false;
					System.out.println("chest collision");
					break;
				}
				else put = true;
			}
			if (put){
				Actor actor = new Actor(11, horz, vert, sprites.get("item", "chestClosed"));
				actor.setCollision(false);
				chests.add(actor);
				i++;
				System.out.println("chest found " + horz + " " + vert);
			}
		}
		System.out.println("chests spawned");
	}
	
	//add monsters
	public void spawnMonsters(){
		monsters = new ArrayList();
		System.out.println("Spawning monsters");
		//spawn between 0 and 9 monsters
		int number = (int) (Math.random() * 10);
		System.out.println("spawning " + number + " monsters");
		int horz=0;
		int vert=0;
		boolean put = false;
		int i = 0;
		while (i < number){
			//generate a random set of numbers
			horz = (int) (Math.random() * 64);
			vert = (int) (Math.random() * 64);
			//translate to a tile
			horz = horz *OFFSET;
			vert = vert *OFFSET;
			//check that the pair is not occupied
			for (int j = 0; j < worldItems.size(); j++){
				Actor actor = (Actor) worldItems.get(j);
				if (horz == actor.getX() && vert == actor.getY() && actor != null){
					put = false;
					System.out.println("monster collision");
					break;
				}
				else put = true;
			}
			if (put){
				Monster monster = new Monster(horz, vert, sprites.get("item", "monster"));
				// Monsters stay inactive until the player walks through the outside door, which
				// activates them all.
				monster.setActive(false);
				monsters.add(monster);
				i++;
				System.out.println("monster found " + horz + " " + vert);
			}
		}
		System.out.println("monsters spawned");
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Movement input belongs to Player, and keyTyped is ignored.
		player.keyPressed(e);
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		player.keyReleased(e);
	}
}
