/*
 * Runs the start-up sequence as a state machine on the static mode. Mode 1 is a level menu, 2 and
 * 3 are timed intro images, 5 is a text prompt and 4 is the blinking screen shown after the prompt
 * is answered. onKey and paint move between modes, and each move calls release(false) and then
 * load(false) so that the new mode's images are fetched. The constructor picks the first mode from
 * the level count, the multiplayer flag and the saved launch flags.
 */
package unnamed;

import main.GameMIDlet;

public final class SplashScreen extends Screen
{
    public Game game;
    
    public int elapsed;
    /**
     * Compared with elapsed, which adds up Game.timer.delta. With deltas of 70 the timed modes end
     * after 52 frames, since 51 × 70 = 3570 is still short of 3600.
     */
    public int duration = 3600;
    
    public GameScreen display = GameScreen.screen;

    public ImageBuffer introImage;
    public ImageBuffer promptImage;
    public ImageBuffer iconImage;

    public MenuScreen menu;
    public int[] data;

    public static byte mode;
    
    public static int level = 0;
    public static int frame = 0;
    /**
     * frame counts up to frameLimit and then wraps to 0, giving a blink cycle of frameLimit + 1
     * paints.
     */
    public static int frameLimit = 20;

    public SplashScreen()
    {
        Config.fixedStep = true;
        Config.frameDelay = 70L;

        this.elapsed = 0;
        this.game = (Game) getGame();
        
        // More than one level starts at the menu; otherwise multiplayer starts at mode 3 and
        // single player at mode 2.
        SplashScreen.mode = (GameMIDlet.levels.size() > 1 ? (byte) 1 : (GameMIDlet.multiPlayer ? (byte) 3 : (byte) 2));
        
        // With saved data, the first level is loaded up front and the intro and prompt flags may
        // override the mode. An intro flag of "true" gives 3, both flags "false" gives 5, and
        // intro "false" with prompt "true" gives 2. Any other combination, including both flags
        // null, keeps the mode chosen above.
        if (GameMIDlet.saved != null)
        {
            int levelIndex = GameMIDlet.levelFor(0);
            GameScreen.texts = Resources.loadTexts(levelIndex);
            display.loadLevel(levelIndex);
            
            if (GameMIDlet.introFlag == null && GameMIDlet.promptFlag == null)
                return;
            
            if ("true".equals(GameMIDlet.introFlag))
                mode = 3;
            else if ("false".equals(GameMIDlet.introFlag) && "true".equals(GameMIDlet.promptFlag))
                mode = 2;
            else if ("false".equals(GameMIDlet.introFlag) && "false".equals(GameMIDlet.promptFlag))
                mode = 5;
        }
    }
    
    @Override
    public final void onKey(int keyData)
    {
        // Key 15 skips the intro in every mode, yet the mode switch below still runs for the same
        // key.
        if (keyData == 15)
        {
            GameMIDlet.getInstance().skipIntro = true;
            this.display.screenFlag = false;
            this.display.changeState(3);
        }
        switch (SplashScreen.mode)
        {
            case 1:
                switch (keyData)
                {
                    case 24:
                    case 6:
                        // The mode passed to the menu is always 1 in this branch.
                        this.menu.moveDown(SplashScreen.mode);
                        break;

                    case 18:
                    case 1:
                        this.menu.moveUp(SplashScreen.mode);
                        break;

                    case 21:
                    case 27:
                        // Maps the highlighted menu row to a level, whose texts and data are
                        // loaded before the menu is left.
                        level = GameMIDlet.levelFor(GameScreen.selectedIndex);
                        
                        GameScreen.texts = Resources.loadTexts(level);
                        this.display.loadLevel(level);
                        
                        System.out.println("*************************  " + level);
                        
                        if (GameMIDlet.multiPlayer)
                            SplashScreen.mode = 3;
                        else
                            SplashScreen.mode = 2;
                        
                        // release drops the images and the menu before load runs, because load
                        // fetches an image only when its field is null. Without the release, the
                        // previous mode's image would be kept.
                        release(false);
                        load(false);
                        
                        break;
                }
                
                break;

            case 4:
                switch (keyData)
                {
                    case 21:
                        // Key 21 ends the splash sequence and restarts the game display at stage
                        // 0.
                        changeMode(1, true);
                        Game.menuState = 1;
                        this.display.restart();
                        this.display.begin((byte) 0);
                        break;
                }
                
                break;

            case 5:
                switch (keyData)
                {
                    // Keys 27 and 29 answer the prompt. Both move to mode 4 and differ in
                    // promptAccepted and screenId, and only 27 also begins the display.
                    case 27:
                        Game.screenId = 10;
                        GameScreen.promptAccepted = true;
                        this.elapsed = 0;
                        
                        SplashScreen.mode = 4;
                        
                        release(false);
                        load(false);
                        
                        this.display.begin((byte) 0);
                        break;

                    case 29:
                        GameScreen.promptAccepted = false;
                        Game.screenId = 11;
                        this.elapsed = 0;
                        
                        SplashScreen.mode = 4;
                        
                        release(false);
                        load(false);
                        break;
                }

                break;
        }
    }
    
    @Override
    public final void paint(Graphics g)
    {
        if (GameScreen.refreshPending)
            GameScreen.refreshPending = false;
        
        switch (SplashScreen.mode)
        {
            case 1:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, Game.width, Game.height);
                
                this.menu.paint(g, SplashScreen.mode);
                this.game.drawFrame(-1, -1, g, false);
                
                break;

            case 2:
                // Advance the splash timer, ignoring frame gaps longer than a second
                Game.timer.update();
                
                if (Game.timer.delta <= 1000)
                    this.elapsed += Game.timer.delta;
                
                // Once the time is up, the mode advances to 5 and this paint draws nothing.
                if (this.elapsed >= this.duration)
                {
                    this.elapsed = 0;
                    SplashScreen.mode = 5;
                    
                    release(false);
                    load(false);
                    
                    break;
                }
                
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, Game.width, Game.height);
                g.drawImage(this.introImage, Game.width >> 1, Game.height >> 1, 3);
                
                break;
                
            case 3:
                // Advance the splash timer, ignoring frame gaps longer than a second
                Game.timer.update();
                
                if (Game.timer.delta <= 1000)
                    this.elapsed += Game.timer.delta;
                
                if (this.elapsed >= this.duration)
                {
                    this.elapsed = 0;
                    
                    // If promptFlag is neither "true" nor "false", the mode stays 3. Because
                    // elapsed was reset, the intro image is then shown for another full duration.
                    if ("true".equals(GameMIDlet.promptFlag))
                        SplashScreen.mode = 2;
                    else if ("false".equals(GameMIDlet.promptFlag))
                        SplashScreen.mode = 5;
                    
                    release(false);
                    load(false);
                    
                    break;
                }
                
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, Game.width, Game.height);
                g.drawImage(this.introImage, Game.width >> 1, Game.height >> 1, 3);

                break;
                
            case 4:
                g.setColor(0);
                g.fillRect(0, 0, Game.width, Game.height);
                g.drawImage(this.introImage, Game.width >> 1, Game.height >> 1, 3);
                
                // With frameLimit 20, frame runs 1, 2, …, 20, 0, so the text below is drawn for
                // frames 10 to 20, which is 11 of every 21 paints.
                if (SplashScreen.frame < SplashScreen.frameLimit)
                    SplashScreen.frame ++;
                else
                    SplashScreen.frame = 0;
                
                // Blink the prompt text for half of each cycle
                if (SplashScreen.frame >= (SplashScreen.frameLimit >> 1))
                {
                    GameScreen.font.select(GameScreen.defaultFont);
                    
                    int w = GameScreen.font.stringWidth(GameScreen.texts.getString(8));
                    int h = GameScreen.font.stringHeight(GameScreen.texts.getString(8));
                    
                    g.setColor(0);
                    // A black box the size of text 8 is painted first, so the text sits on a solid
                    // backing over the image.
                    g.fillRect((Game.width / 2) + 50, (Game.height - 120), w, h);
                    
                    GameScreen.font.drawString(g, GameScreen.texts.getString(8), (Game.width / 2) + 50, (Game.height - 120), 20);
                }

                break;
                
            case 5:
                g.setColor(0);
                g.fillRect(0, 0, Game.width, Game.height);
                
                GameScreen.font.select(GameScreen.defaultFont);
                GameScreen.font.drawString(g, GameScreen.texts.getString(9), Game.width >> 1, (Game.height >> 1) - Game.titleOffset, 17);
                
                this.game.drawFrame(2, 3, g, false);
                
                break;
        }
    }
    
    @Override
    public final void release(boolean cached)
    {
        // When cached is true, nothing is released.
        if (cached == false)
        {
            if (this.introImage != null)
                this.introImage = null;

            if (this.promptImage != null)
                this.promptImage = null;
            
            if (this.iconImage != null)
                this.iconImage = null;

            if (GameScreen.cachedImage != null)
                GameScreen.cachedImage = null;

            // The menu is kept or created only for mode 1; any other mode destroys it and clears
            // Game.pendingId.
            if (SplashScreen.mode == 1)
            {
                if (this.menu == null)
                    this.menu = new MenuScreen(this.game);
            }
            else
            {
                if (this.menu != null)
                {
                    this.menu.destroy();
                    this.menu = null;
                }
                
                Game.pendingId = 0;
            }
        }
    }
    
    @Override
    public final void load(boolean caching)
    {
        // The timer is reset even when caching, so the first delta after a load does not count
        // time from before the load.
        Game.timer.reset();
        
        if (caching == false)
        {
            // Mode 1 builds the menu from GameMIDlet.levelData, with one row per element.
            if (SplashScreen.mode == 1)
            {
                if (this.menu == null)
                    this.menu = new MenuScreen(this.game);
                
                this.data = GameMIDlet.levelData;
                int length = this.data.length;
                
                this.menu.setTitle(MenuScreen.titleId, 15);
                this.menu.setCount(length);
                this.menu.setItems(SplashScreen.mode, data, null, -1, -1, length, -1, -1, -1, -1);
                this.menu.loadItems(SplashScreen.mode, data, length);
            }
            
            if (SplashScreen.mode == 2)
            {
                if (this.introImage == null)
                    this.introImage = Resources.getImage(1026);
                
                Resources.clearCache();
            }
            else if (SplashScreen.mode == 3)
            {
                if (this.introImage == null)
                    this.introImage = Resources.getImage(5120);
                
                Resources.clearCache();
            }
            else if (SplashScreen.mode == 5 || SplashScreen.mode == 4)
            {
                // Modes 4 and 5 share the cache clear, but only mode 4 loads images, because mode
                // 5 draws only text.
                if (SplashScreen.mode != 5)
                {
                    if (this.introImage == null)
                        this.introImage = Resources.getImage(3073);
                    
                    if (this.promptImage == null)
                        this.promptImage = Resources.getImage(1027);
                    
                    if (this.iconImage == null)
                        this.iconImage = Resources.getImage(3072);
                }
                
                Resources.clearCache();
            }
        }
    }
}
