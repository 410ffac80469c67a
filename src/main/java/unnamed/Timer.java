/*
 * Times frames in milliseconds. update measures delta from the previous update, and last starts at
 * zero, so reset should run first.
 */
package unnamed;

public final class Timer
{
    public int delta;
    private long last;

    /**
     * delta becomes the time since the last update or reset, or Config.frameDelay with fixed steps.
     */
    public final void update()
    {
        long now = System.currentTimeMillis();
        this.delta = Config.fixedStep ? (int) Config.frameDelay : (int) (now - this.last);
        this.last = now;
    }

    public final void reset()
    {
        this.last = System.currentTimeMillis();
        this.delta = 0;
    }
}
