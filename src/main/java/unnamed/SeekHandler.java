/*
 * Holds two flags that MediaPlayerWrapper sets; notifySeek clears them when a seek ends.
 */
package unnamed;

/**
 * Holds back a start asked for while a seek runs, until the seek is done.
 */
public final class SeekHandler
{
    private final MediaPlayerWrapper player;
    public boolean seeking;
    public boolean startPending;

    public SeekHandler(MediaPlayerWrapper player)
    {
        this.player = player;
    }

    public final void notifySeek()
    {
        // seeking is cleared before start, or start would just queue itself again.
        this.seeking = false;

        if (this.startPending)
        {
            this.startPending = false;
            this.player.start();
        }
    }
}
