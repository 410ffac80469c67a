/*
 * Base for full-screen pages. The sizes come from the host's SurfaceView and are 0 before it is
 * laid out, and the event hooks do nothing unless overridden.
 */
package unnamed;

/**
 * A full-screen page on the host's view. The activity hands keys, as game key codes, and touches
 * to the current page.
 */
public abstract class Page implements Displayable
{
    public final int getWidth()
    {
        return AndroidHost.getView().getWidth();
    }

    public final int getHeight()
    {
        return AndroidHost.getView().getHeight();
    }

    public void onShow()
    {
    }

    public void onHide()
    {
    }

    public void keyPressed(int key)
    {
    }

    public void pointerPressed(int x, int y)
    {
    }
}
