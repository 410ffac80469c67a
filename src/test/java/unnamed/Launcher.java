/*
 * Helpers that start the game's activity, advance it by frames, send it keys, taps and dialog
 * text, and read the screen's drawn buffer. GameTest uses them, and run chains them from a system
 * property. Frames only move the main looper's clock, so time in the game is simulated except for
 * a short real sleep in each frame.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.javaground.android.AndroidBridgeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Not a test: starts the game under Robolectric, the Android host here, as a person would.
 * mvn test -Dtest=Launcher -Dkeys="DPAD_DOWN 5 wait60 SOFT_LEFT 5"
 * Each step is a key name (KeyEvent.KEYCODE_ without its prefix), tapX,Y, name=TEXT (typed into the
 * dialog, then OK) or waitN (N frames). One frame runs after each other step, and the page's
 * buffer, with a dialog that shows over it, is saved as target/screens/stepN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
    public static AndroidBridgeActivity start()
    {
        // Every media source gets a 300 ms length and no preparation delay, so any sound the game
        // loads is known to the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // setup takes the activity through its create, start and resume steps before it is
        // returned.
        return Robolectric.buildActivity(AndroidBridgeActivity.class).setup().get();
    }

    /**
     * Lets n frames run, giving a network exchange real time to answer.
     */
    public static void frames(int n) throws Exception
    {
        for (int i = 0; i < n; i++)
        {
            // idleFor moves the paused main looper clock by one frame delay and runs whatever
            // falls due. The sleep is the only real time that passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.frameDelay));
            Thread.sleep(5);
        }
    }

    public static void step(AndroidBridgeActivity activity, String step)
    {
        // A wait step does nothing here, because run turns it into its frames.
        if (step.startsWith("wait"))
            return;

        if (step.startsWith("tap"))
        {
            String[] xy = step.substring(3).split(",");
            long now = SystemClock.uptimeMillis();
            // Only a press is sent, at the parsed screen point, with no release after it.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), 0));
        }
        else if (step.startsWith("name="))
        {
            // The dialog's custom view is a FrameLayout whose first child is the EditText that
            // takes the name.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(step.substring(5));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling runs the work that the OK click posted, so its effects are in place when step
            // returns.
            shadowOf(Looper.getMainLooper()).idle();
        }
        else
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.keyCodeFromString("KEYCODE_" + step)));
    }

    public static Bitmap buffer() throws Exception
    {
        // buffer is a private field of DoubleBufferScreen, read by reflection from
        // GameScreen.screen. The bitmap returned is the one the game draws into.
        Field field = DoubleBufferScreen.class.getDeclaredField("buffer");
        field.setAccessible(true);
        return ((ImageBuffer) field.get(GameScreen.screen)).bitmap;
    }

    @Test
    public void run() throws Exception
    {
        AndroidBridgeActivity activity = start();
        File dir = new File("target/screens");
        dir.mkdirs();

        String keys = System.getProperty("keys", "").trim();
        String[] steps = keys.isEmpty() ? new String[0] : keys.split("\\s+");

        // i runs to steps.length inclusive, so step0 shows the screen before any key and stepN
        // shows it after the Nth step.
        for (int i = 0; i <= steps.length; i++)
        {
            if (i > 0)
                step(activity, steps[i - 1]);

            frames(i > 0 && steps[i - 1].startsWith("wait") ? Integer.parseInt(steps[i - 1].substring(4)) : 1);

            MediaPlayerWrapper sound = GameScreen.screen.sound;

            if (sound != null && MediaPlayerWrapper.getPlayer(sound) != null && MediaPlayerWrapper.getPlayer(sound).isPlaying())
                System.out.println("step" + i + ": a sound is playing");

            Bitmap screen = buffer();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

            if (dialog != null && dialog.isShowing())
            {
                View view = dialog.getWindow().getDecorView();
                int[] place = new int[2];
                view.getLocationOnScreen(place);
                // The dialog is drawn onto a mutable copy, so the game's own buffer is never drawn
                // on.
                screen = screen.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(screen);
                // The dialog's decor view is drawn at its place on the screen.
                canvas.translate(place[0], place[1]);
                view.draw(canvas);
            }

            try (FileOutputStream out = new FileOutputStream(new File(dir, "step" + i + ".png")))
            {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        System.out.println("Screens saved in " + dir.getAbsolutePath() + " (step0.png before the first key)");
    }
}
