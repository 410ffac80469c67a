/*
 * Passes one event to every registered listener in order, each time with the wrapper that owns it.
 */
package unnamed;

import java.util.Vector;

public final class PlayerEvents
{
    private final MediaPlayerWrapper player;
    /**
     * MediaPlayerWrapper adds its listener here when it is built.
     */
    public final Vector<MediaListener> listeners = new Vector<MediaListener>();

    public PlayerEvents(MediaPlayerWrapper player)
    {
        this.player = player;
    }

    public final void dispatch(String event, Object data)
    {
        for (MediaListener listener : this.listeners)
            listener.playerUpdate(this.player, event, data);
    }
}
