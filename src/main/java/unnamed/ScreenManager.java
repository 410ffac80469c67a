package unnamed;

import com.javaground.android.AndroidBridgeActivity;

public final class ScreenManager
{
	private static ScreenManager instance;
	
	private Page currentPage;
	
	public Host host;
	
	private Dialog dialog;
	
	/*
	 * Constructs a new Screen manager.
	 */
	private ScreenManager()
	{
	}
	
	/**
	 * Returns the singleton screen manager for the given host.
	 * 
	 * @param host The host implementation to use.
	 * @return A singleton instance.
	 */
	public static ScreenManager getInstance(Host host)
	{
		// Asking with a different host discards the old singleton, along with its current page and
		// dialog.
		if (instance != null && instance.host != host)
			instance = null;
		
		if (instance == null)
		{
			// A new instance needs to be constructed.
			instance = new ScreenManager();
			instance.host = host;
		}

		return instance;
	}
	
	public final void show(Displayable displayable)
	{
		if (displayable instanceof Page)
		{
			// Make sure any active dialog gets hidden first.
			if (dialog != null)
			{
				dialog.hide();
				dialog = null;
			}
			
			Page page = (Page) displayable;
			// Only the first page becomes the content view. A later page passed here just makes
			// the already installed page receive onShow.
			if (currentPage == null)
			{
				// There is no active page yet, so install this one as the
				// activity's content.
				currentPage = page;
				
				AndroidBridgeActivity bridge = AndroidHost.getActivity();
				bridge.page = page;
				bridge.setContentView(AndroidHost.getView());
			}
			else
			{
				// Otherwise just notify the current page.
				currentPage.onShow();
			}
		}
		else
		{
			// Hide the current page and show the single managed dialog.
			if (currentPage != null)
				currentPage.onHide();
			
			// Anything that is not a Page must be a Dialog, or the cast throws. Only one dialog is
			// tracked, and a new one replaces the reference.
			dialog = (Dialog) displayable;
			dialog.show();
		}
	}
}
