/*
 * Routes MediaPlayer callbacks to the wrapper that owns the player. Each callback first checks
 * that the reporting player is the wrapper's current one and ignores any other player.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener
{
    public final MediaPlayerWrapper player;
    
    public PlayerListener(MediaPlayerWrapper player)
    {
        this.player = player;
    }
    
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        if (mp == MediaPlayerWrapper.getPlayer(this.player))
        {
            // The state is recorded before the event is dispatched, so listeners already see it;
            // -1 is passed as the event value.
            MediaPlayerWrapper.setState(this.player, PlayerState.PlaybackCompleted);
            MediaPlayerWrapper.getEvents(this.player).dispatch("endOfMedia", Long.valueOf(-1L));
        }
    }
    
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra)
    {
        // Returning true marks the error as handled. Android calls the completion listener when
        // onError returns false, which happens here only for a player other than the current one.
        boolean dispatch = false;
        
        if (mp == MediaPlayerWrapper.getPlayer(this.player))
        {
            MediaPlayerWrapper.setFailure(this.player, PlayerState.Error);
            MediaPlayerWrapper.release(this.player);
            String error = MediaPlayerWrapper.errorText(this.player, what);
            MediaPlayerWrapper.getEvents(this.player).dispatch("error", error);
            dispatch = true;
        }
        
        return dispatch;
    }
    
    @Override
    public final void onSeekComplete(MediaPlayer mp)
    {
        if (mp == MediaPlayerWrapper.getPlayer(player)) 
            MediaPlayerWrapper.getSeekHandler(player).notifySeek();
    }
}
