/*
 * Plays one sound asset through an Android MediaPlayer and keeps a PlayerState beside it. The
 * constructor prepares the player synchronously, start, restart and close act on it, and
 * SeekHandler holds back a start that comes during a seek. The static helpers let other classes in
 * the package read and set the private state and reach the events and the seek handler.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * One MediaPlayer over a sound asset. Its callbacks arrive through PlayerListener and reach the
 * listeners as events. Once released, the player is gone and its callbacks are ignored.
 */
public final class MediaPlayerWrapper
{
    private MediaPlayer player;
    private PlayerState state;
    private final PlayerEvents events = new PlayerEvents(this);
    private final SeekHandler seekHandler = new SeekHandler(this);

    public MediaPlayerWrapper(String asset, MediaListener listener)
    {
        // The listener is registered before the player exists, so it is in place for every
        // callback.
        this.events.listeners.addElement(listener);

        // One object serves the completion, error and seek-complete callbacks.
        PlayerListener callbacks = new PlayerListener(this);
        this.player = new MediaPlayer();
        this.player.setOnCompletionListener(callbacks);
        this.player.setOnErrorListener(callbacks);
        this.player.setOnSeekCompleteListener(callbacks);

        try
        {
            AssetFileDescriptor file = AndroidHost.getActivity().getAssets().openFd(asset);
            this.player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor is closed once setDataSource has taken it.
            file.close();
            // prepare blocks until the asset is ready, so start can run right after construction.
            this.player.prepare();
            this.state = PlayerState.Prepared;
        }
        catch (Exception e)
        {
            // On any failure the state becomes Error and the player is released, so start and
            // restart then do nothing.
            setFailure(this, PlayerState.Error);
            release(this);
        }
    }

    /**
     * A start asked for during a seek waits for the seek to complete.
     */
    public final void start()
    {
        if (this.seekHandler.seeking)
            this.seekHandler.startPending = true;
        else if (this.player != null)
        {
            this.player.start();
            // With no player, start leaves the state unchanged.
            this.state = PlayerState.Started;
        }
    }

    public final void restart()
    {
        if (this.player != null)
        {
            // seeking is set before seekTo so that a start during the seek is held. restart itself
            // does not start playback.
            this.seekHandler.seeking = true;
            this.player.seekTo(0);
        }
    }

    public final void close()
    {
        release(this);
    }

    public final PlayerState getState()
    {
        return this.state;
    }

    public static MediaPlayer getPlayer(MediaPlayerWrapper wrapper)
    {
        return wrapper.player;
    }

    public static void setState(MediaPlayerWrapper wrapper, PlayerState state)
    {
        wrapper.state = state;
    }

    /**
     * A failed player also drops a start that waits for a seek.
     */
    public static void setFailure(MediaPlayerWrapper wrapper, PlayerState state)
    {
        wrapper.state = state;
        wrapper.seekHandler.startPending = false;
    }

    public static void release(MediaPlayerWrapper wrapper)
    {
        // The null check makes a second release or close do nothing.
        if (wrapper.player != null)
        {
            wrapper.player.release();
            wrapper.player = null;
        }
    }

    public static String errorText(MediaPlayerWrapper wrapper, int what)
    {
        switch (what)
        {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return "Media server died";
            case MediaPlayer.MEDIA_ERROR_IO:
                return "Media read error";
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            // Malformed and unsupported data give the same text. Other codes give their number, so
            // what 1 gives "Unknown media error 1".
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return "Unsupported media";
        }

        return "Unknown media error " + what;
    }

    public static PlayerEvents getEvents(MediaPlayerWrapper wrapper)
    {
        return wrapper.events;
    }

    public static SeekHandler getSeekHandler(MediaPlayerWrapper wrapper)
    {
        return wrapper.seekHandler;
    }
}
