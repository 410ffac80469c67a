/*
 * Runs the menu and what its items start. onKey and paint branch the same way: state 3 is the
 * menu, where menuState 2 shows help, and any other state is an exchange, drawn by the
 * ConnectingTask while it runs and as the status text once it is done. startTask leaves the menu
 * and starts a new task, and Back or select after the task is done returns to state 3. The statics
 * are shared with GameScreen, MenuScreen and Network.
 */
package unnamed;

import main.GameMIDlet;

/**
 * The main menu (Check, Submit, Help) and the states that its items lead to: 3 the menu, 6 the
 * connection check, 20 the submit and 17 its answer. menuState 2 shows the help text.
 */
public final class Game extends Screen
{
    public static int width;
    public static int height;
    public static int state;
    public static int menuState;
    public static int screenId;
    public static int connectionState;
    public static int titleOffset;
    public static int pendingId;
    public static int itemHeight;
    public static Entry selectedEntry;
    public static Timer timer = new Timer();
    public static ImageBuffer arrowImage;

    /**
     * These are text ids for the labels; their order gives the selection indices 0, 1 and 2 that
     * onKey switches on.
     */
    private static final int[] MENU_ITEMS = { 4, 5, 6 };

    public Network session = new Network();
    public MenuScreen menu;
    public ScrollableText help;
    public ConnectingTask task;

    public Game()
    {
        // The first paint shows the menu.
        Game.state = 3;
        Game.menuState = 0;

        // The default size is selected before measuring because the height depends on it; a 20 px
        // line gives 24 px items.
        GameScreen.font.select(GameScreen.defaultFont);
        Game.itemHeight = GameScreen.font.getHeight() + 4;
    }

    @Override
    public final void load(boolean caching)
    {
        // A fresh menu is built on every load, and setItems with -1 selects the first item, so
        // coming back through changeMode resets the selection.
        this.menu = new MenuScreen(this);
        this.menu.setTitle(MenuScreen.titleId, 15);
        this.menu.setItems(1, MENU_ITEMS, null, -1, -1, MENU_ITEMS.length, -1, -1, -1, -1);
        this.menu.loadItems(1, MENU_ITEMS, MENU_ITEMS.length);

        // Id 1024 is entry 0 of images1.bin. Its size also sets GameScreen's tap areas.
        Game.arrowImage = Resources.getImage(1024);
    }

    /**
     * The answer of an earlier exchange is cleared first, so the wait cannot end on it.
     */
    public final void startTask(int phase)
    {
        Network.statusText = "";
        Game.connectionState = 0;

        // The phase goes both to the task and to state, which moves onKey and paint off the menu
        // branch.
        ConnectingTask.phase = phase;
        Game.state = phase;
        // A new task is made each time, so a task that finished earlier is not reused.
        this.task = new ConnectingTask(this);
        this.task.start();
    }

    @Override
    public final void onKey(int keyData)
    {
        // Keys are ignored until the task is done.
        if (Game.state != 3)
        {
            // Once the answer shows, Back or select returns to the menu.
            if (this.task.done && (keyData == 29 || keyData == 21))
                Game.state = 3;
        }
        else if (Game.menuState == 2)
        {
            // 18 and 24 come from the digit keys 2 and 8 and act the same as up and down.
            if (keyData == 1 || keyData == 18)
                this.help.scroll(true);
            else if (keyData == 6 || keyData == 24)
                this.help.scroll(false);
            else if (keyData == 29)
                Game.menuState = 1;
        }
        else if (keyData == 1 || keyData == 18)
            this.menu.moveUp(1);
        else if (keyData == 6 || keyData == 24)
            this.menu.moveDown(1);
        else if (keyData == 21 || keyData == 27)
        {
            // Select and the left soft key (21 and 27) both act on the highlighted item.
            switch (this.menu.selection.index)
            {
                case 0:
                    startTask(6);
                    break;

                case 1:
                    // The first submit asks for the player name.
                    if (Network.playerName == null)
                        ScreenManager.getInstance(GameMIDlet.getInstance().host).show(new Dialog(this));
                    else
                        startTask(20);
                    break;

                case 2:
                    this.help = new ScrollableText(GameScreen.screen);
                    // The visible line count is (height - 140) / itemHeight, for example (480 -
                    // 140) / 24 = 14.
                    this.help.setText(GameScreen.texts.getString(7), (Game.height - 140) / Game.itemHeight, false);
                    // Help stays up until Back sets menuState to 1, which the menu branch treats
                    // like 0.
                    Game.menuState = 2;
                    break;
            }
        }
    }

    @Override
    public final void paint(Graphics g)
    {
        // The whole screen is cleared to opaque black every frame.
        g.setColor(0);
        g.fillRect(0, 0, Game.width, Game.height);

        if (Game.state != 3)
        {
            if (this.task.done)
            {
                GameScreen.font.select(GameScreen.defaultFont);
                // Anchor 17 centres the answer horizontally, with its top 10 px above the middle.
                GameScreen.font.drawString(g, Network.statusText, Game.width >> 1, (Game.height >> 1) - 10, 17);
                // Only the right soft key text (id 1) is drawn.
                drawFrame(-1, 1, g, false);
            }
            else
                this.task.drawConnecting(g);
        }
        else if (Game.menuState == 2)
        {
            this.help.paintCentered(g, 50, true);
            // The clip is set back to the whole screen so the soft key text at the bottom is drawn
            // whatever clip is left.
            g.setClip(0, 0, Game.width, Game.height);
            drawFrame(-1, 1, g, false);
        }
        else
            this.menu.paint(g, 1);
    }

    /**
     * Draws the texts of the soft keys at the bottom corners; -1 draws none.
     */
    public final void drawFrame(int leftText, int rightText, Graphics g, boolean filled)
    {
        GameScreen.font.select(GameScreen.defaultFont);

        // Anchor 36 is left and bottom and anchor 40 is right and bottom, both 4 px in from the
        // corner.
        if (leftText >= 0)
            GameScreen.font.drawString(g, GameScreen.texts.getString(leftText), 4, Game.height - 4, 36);

        if (rightText >= 0)
            GameScreen.font.drawString(g, GameScreen.texts.getString(rightText), Game.width - 4, Game.height - 4, 40);
    }
}
