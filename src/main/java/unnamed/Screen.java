/*
 * Base for game screens, with hooks that do nothing by default. changeMode hands control back to
 * the page's Game.
 */
package unnamed;

/**
 * One screen of the game, painted and given keys by GameScreen while it is the current one.
 */
public abstract class Screen
{
    public void onKey(int keyData)
    {
    }

    public void paint(Graphics g)
    {
    }

    public void release(boolean cached)
    {
    }

    public void load(boolean caching)
    {
    }

    public final Screen getGame()
    {
        return GameScreen.screen.game;
    }

    /**
     * Mode 1 makes the Game the current screen and loads it. With release, this screen drops its
     * resources first.
     */
    public final void changeMode(int mode, boolean release)
    {
        if (release)
            release(false);

        // Other modes only release. Mode 1 with release false, as changeState uses it, reloads the
        // Game even when it is already current.
        if (mode == 1)
        {
            // This goes through GameScreen.screen, so the page must exist first.
            GameScreen.screen.current = getGame();
            GameScreen.screen.current.load(false);
        }
    }
}
