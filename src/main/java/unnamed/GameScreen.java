/*
 * Acts as the game's single Page. A Handler on the main looper reruns run every Config.frameDelay
 * ms, and each run paints the current Screen into the buffer and flushes it. onShow and onHide
 * start and stop that loop, and keys and arrow taps are forwarded to current. The class also plays
 * sounds and holds state shared across screens, such as the font, the texts and the selection.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import main.GameMIDlet;

/**
 * The game's page. Its frame loop paints the current screen every Config.frameDelay ms once the
 * page has a size; keys and taps on the arrow buttons reach the current screen's onKey.
 */
public final class GameScreen extends DoubleBufferScreen implements Runnable, MediaListener
{
    /**
     * The constructor sets this; Screen.getGame and Dialog reach the page through it.
     */
    public static GameScreen screen;
    public static Font font = new Font();
    public static int defaultFont = 16;
    public static Texts texts;
    public static boolean refreshPending;
    public static boolean promptAccepted;
    public static ImageBuffer cachedImage;
    /**
     * This is the entry of menuX and menuY that acts as the up button; any other entry sends down.
     */
    public static int leftIndex = 0;
    public static int rightIndex = 1;
    public static int[] menuX = new int[2];
    public static int[] menuY = new int[2];
    public static int selectedIndex;

    public boolean screenFlag = true;
    public Game game;
    public Screen current;
    public MediaPlayerWrapper sound;

    /**
     * Posting to the main looper runs frames on the same thread as the activity's key and touch
     * callbacks, so a frame never overlaps a key.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GameScreen()
    {
        super(true);
        screen = this;
        this.handler.postDelayed(this, Config.frameDelay);
    }

    @Override
    public final void run()
    {
        // Before the view is laid out its size is 0. The frame is skipped, but the loop keeps
        // rescheduling.
        if (getWidth() > 0 && getHeight() > 0)
        {
            // The size is copied every frame so the screens' layout follows size changes.
            Game.width = getWidth();
            Game.height = getHeight();
            this.current.paint(getBufferGraphics());
            flush();
        }

        this.handler.postDelayed(this, Config.frameDelay);
    }

    @Override
    public final void onShow()
    {
        refreshPending = true;
        // Pending runs are removed first so that showing the page twice does not start a second
        // loop at double rate.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, Config.frameDelay);
    }

    @Override
    public final void onHide()
    {
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void keyPressed(int key)
    {
        this.current.onKey(key);
    }

    /**
     * A tap on the left arrow button is an up key, on the right one a down key.
     */
    @Override
    public final void pointerPressed(int x, int y)
    {
        // Each hit box is half the arrow width plus 50 wide and the arrow height plus 30 high, so
        // a 40×20 image gives 70×50 boxes.
        int width = (Game.arrowImage.getWidth() >> 1) + 50;
        int height = Game.arrowImage.getHeight() + 30;

        for (int i = 0; i < menuX.length; i++)
        {
            if (x >= menuX[i] && x < menuX[i] + width && y >= menuY[i] && y < menuY[i] + height)
                this.current.onKey(i == leftIndex ? 1 : 6);
        }
    }

    /**
     * The level becomes the selected entry: its name from the texts, its number as value.
     */
    public final void loadLevel(int level)
    {
        // The level's position in the levels list picks its text id from levelData: levels "1,3"
        // with levelNames "8,9" give text 9 for level 3.
        int name = GameMIDlet.levelData[GameMIDlet.levels.indexOf("" + level)];
        Game.selectedEntry = new Entry(texts.getString(name), level);
    }

    public final void changeState(int state)
    {
        Game.state = state;
        // The Game is loaded again even when it is already current, which rebuilds its menu.
        this.current.changeMode(1, false);
    }

    public final void restart()
    {
        if (this.sound != null)
            this.sound.restart();
    }

    /**
     * Plays sound n when the sound prompt was answered Yes.
     */
    public final void begin(byte n)
    {
        if (promptAccepted)
        {
            // n picks the asset only when a new player is made; while a player exists, that player
            // is started again.
            if (this.sound == null)
                this.sound = new MediaPlayerWrapper("sound" + n + ".wav", this);

            this.sound.start();
        }
    }

    /**
     * A finished or failed player is closed, so the next begin makes a new one.
     */
    @Override
    public final void playerUpdate(MediaPlayerWrapper player, String event, Object data)
    {
        if (event.equals("endOfMedia") || event.equals("error"))
        {
            player.close();

            if (this.sound == player)
                this.sound = null;
        }
    }
}
