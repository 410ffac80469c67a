/*
 * Receives MediaPlayerWrapper events by name; GameScreen closes its player on endOfMedia or error.
 */
package unnamed;

public interface MediaListener
{
    void playerUpdate(MediaPlayerWrapper player, String event, Object data);
}
