/*
 * Draws a centred title and a vertical list of labels, with a filled bar behind the selected one.
 * setItems sets the count and the first selection, and loadItems fills the labels from the current
 * texts; loadItems must run before paint. moveUp and moveDown wrap around. Every selection change
 * goes through select, which also records the previous index.
 */
package unnamed;

/**
 * A title and a list of text items, one highlighted. The selection lives in a PlaybackState and
 * in GameScreen.selectedIndex.
 */
public final class MenuScreen
{
    /**
     * This is the text id of the title that Game's menu shows.
     */
    public static int titleId = 0;

    public final PlaybackState selection;
    private final Rectangle highlight = new Rectangle();

    /**
     * A value of -1 means no title is drawn.
     */
    private int title = -1;
    private int titleY;
    private int count;
    private String[] labels;

    public MenuScreen(Game game)
    {
        this.selection = new PlaybackState(this);
    }

    public final void setTitle(int textId, int y)
    {
        this.title = textId;
        this.titleY = y;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }

    /**
     * Sets the labels (null until loadItems) and selects the given item, the first for -1. The
     * icon and layout arguments are -1 for the one layout that paint draws.
     */
    public final void setItems(int mode, int[] textIds, String[] labels, int selected, int icon, int count, int x, int y, int width, int height)
    {
        this.labels = labels;
        this.count = count;
        select(selected < 0 ? 0 : selected);
    }

    /**
     * Takes the item labels from the current texts.
     */
    public final void loadItems(int mode, int[] textIds, int count)
    {
        this.labels = new String[count];

        // textIds needs at least count entries.
        for (int i = 0; i < count; i++)
            this.labels[i] = GameScreen.texts.getString(textIds[i]);
    }

    private void select(int index)
    {
        // The previous index is kept before the new one is set.
        this.selection.lastIndex = this.selection.index;
        this.selection.index = index;
        GameScreen.selectedIndex = index;
    }

    public final void moveUp(int mode)
    {
        // Adding count before subtracting keeps the value non-negative: index 0 of 3 gives (0 + 2)
        // % 3 = 2, the last item.
        select((this.selection.index + this.count - 1) % this.count);
    }

    public final void moveDown(int mode)
    {
        // The last item wraps to 0.
        select((this.selection.index + 1) % this.count);
    }

    public final void paint(Graphics g, int mode)
    {
        GameScreen.font.select(GameScreen.defaultFont);

        if (this.title >= 0)
            GameScreen.font.drawString(g, GameScreen.texts.getString(this.title), Game.width >> 1, this.titleY, 17);

        // Items start two item heights below the title's top: a titleY of 15 with items of 24
        // gives 63.
        int y = this.titleY + (Game.itemHeight << 1);

        for (int i = 0; i < this.count; i++)
        {
            if (i == this.selection.index)
            {
                // The bar is inset 10 px on each side.
                this.highlight.set(10, y, Game.width - 20, Game.itemHeight);
                Rectangle.fill(g, this.highlight, 0x2050B0);
            }

            // Anchor 3 centres the label in both directions within its row.
            GameScreen.font.drawString(g, this.labels[i], Game.width >> 1, y + (Game.itemHeight >> 1), 3);
            y += Game.itemHeight;
        }
    }

    public final void destroy()
    {
        this.selection.reset();
        this.labels = null;
    }
}
