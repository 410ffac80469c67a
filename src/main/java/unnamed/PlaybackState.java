/*
 * Holds a playback source and position, where an index of -1 means nothing is selected.
 */
package unnamed;

public final class PlaybackState
{
	public int index;
	public int lastIndex;
	public String url;
	public int offsetX;
	public int offsetY;
	
	public PlaybackState(MenuScreen manager)
	{
		// Reset to default values and empty fields.
		url = null;
		reset();
	}
	
	/**
	 * The constructor calls this, so new and reset instances start out identical.
	 */
	public final void reset()
	{
		if (url != null)
			url = null;
		
		lastIndex = -1;
		index = -1;
		offsetX = 0;
		offsetY = 0;
	}
}
