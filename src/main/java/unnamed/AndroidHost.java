/*
 * Keeps the activity and a SurfaceView built on it in static fields, so pages and asset loaders
 * reach them without a reference. Each new AndroidHost replaces both, and the getters return null
 * until one has been built.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.javaground.android.AndroidBridgeActivity;

public final class AndroidHost implements Host
{
    private static AndroidBridgeActivity activity;
    private static SurfaceView view;

    public AndroidHost(AndroidBridgeActivity activity)
    {
        AndroidHost.activity = activity;
        AndroidHost.view = new SurfaceView(activity);
    }

    public static AndroidBridgeActivity getActivity()
    {
        return activity;
    }

    public static SurfaceView getView()
    {
        return view;
    }

    public static SurfaceHolder getSurfaceHolder()
    {
        return view.getHolder();
    }
}
