package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Launcher.frames;
import static unnamed.Launcher.start;
import static unnamed.Launcher.step;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.javaground.android.AndroidBridgeActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import main.GameMIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    private AndroidBridgeActivity activity;

    @Before
    public void startGame() throws Exception
    {
        // These statics are cleared so that a name or prompt answer left by an earlier test in the
        // same JVM does not change the next test.
        Network.playerName = null;
        GameScreen.promptAccepted = false;
        this.activity = start();
        // One frame draws the first screen, which the pixel checks read.
        frames(1);
    }

    /**
     * Counts pixels in rows top to bottom-1 whose red, green and blue each have their top three
     * bits set, with alpha ignored. 0xFFF0E8 counts, but 0xFFD0FF does not, since 0xD0 & 0xE0 is
     * 0xC0.
     */
    private static int brightPixels(int top, int bottom) throws Exception
    {
        Bitmap screen = Launcher.buffer();
        int count = 0;

        for (int y = top; y < bottom; y++)
            for (int x = 0; x < screen.getWidth(); x++)
                if ((screen.getPixel(x, y) & 0xE0E0E0) == 0xE0E0E0)
                    count++;

        return count;
    }

    /**
     * Each key gets its own frame, so the game handles and draws it before the next key arrives.
     */
    private void keys(String... names) throws Exception
    {
        for (String name : names)
        {
            step(this.activity, name);
            frames(1);
        }
    }

    /** Runs the entry server stand-in on a free port and points the game at it. */
    private static Process startServer() throws Exception
    {
        int port;

        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }

        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/EntryServer.java", "" + port).start();
        // Reading the server's first output line waits until it listens, so the game's first
        // request is not refused.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        GameMIDlet.server = "http://127.0.0.1:" + port + "/entry";
        return server;
    }

    /**
     * Polls up to 200 frames, each with a real sleep, for the game's task to finish, then runs one
     * more frame before reading the status text.
     */
    private String answer() throws Exception
    {
        Game game = (Game) GameScreen.screen.game;

        for (int i = 0; i < 200 && !game.task.done; i++)
            frames(1);

        frames(1);
        return Network.statusText;
    }

    @Test
    public void firstFrameShowsLevelMenuFromTextPack() throws Exception
    {
        // This is 15 plus two item heights, so 55 with an itemHeight of 20. The pixel just below
        // it must be bluish, with red under 0x40 and blue over 0x80.
        int itemY = 15 + (Game.itemHeight << 1);

        assertEquals(1, SplashScreen.mode);
        assertTrue(brightPixels(15, itemY) > 50);
        int highlight = Launcher.buffer().getPixel(12, itemY + 1);
        assertTrue((highlight & 0xFF) > 0x80 && (highlight >> 16 & 0xFF) < 0x40);
        assertTrue(brightPixels(itemY + Game.itemHeight, itemY + 2 * Game.itemHeight) > 50);
    }

    @Test
    public void startupSequenceHandsOverToMainMenu() throws Exception
    {
        // Down then 5 picks the second entry and moves from mode 1 to mode 2.
        keys("DPAD_DOWN", "5");
        assertEquals(2, Game.selectedEntry.value);
        assertEquals("Level 2", Game.selectedEntry.name);
        assertEquals(2, SplashScreen.mode);

        // 3600 ms at a fixed 70 ms a frame: the image shows for 52 frames.
        frames(50);
        assertEquals(2, SplashScreen.mode);
        frames(1);
        assertEquals(5, SplashScreen.mode);

        keys("SOFT_LEFT");
        assertTrue(GameScreen.promptAccepted);
        assertEquals(4, SplashScreen.mode);

        keys("5");
        assertSame(GameScreen.screen.game, GameScreen.screen.current);
        assertEquals(1, Game.menuState);
        assertTrue(brightPixels(15 + 2 * Game.itemHeight, 15 + 5 * Game.itemHeight) > 100);
    }

    @Test
    public void settingsAndKeysChooseTheSplashPath() throws Exception
    {
        // Multiplayer shows the intro, then the splash image or the prompt by the prompt flag.
        GameMIDlet.multiPlayer = true;
        keys("5");
        assertEquals(3, SplashScreen.mode);
        frames(52);
        assertEquals(2, SplashScreen.mode);

        // An unset prompt flag keeps the intro on.
        SplashScreen.mode = 3;
        GameMIDlet.promptFlag = null;
        frames(52);
        assertEquals(3, SplashScreen.mode);

        SplashScreen.mode = 3;
        GameMIDlet.promptFlag = "false";
        frames(52);
        assertEquals(5, SplashScreen.mode);

        // No leaves the sound off.
        keys("BACK");
        assertEquals(4, SplashScreen.mode);
        assertFalse(GameScreen.promptAccepted);
        assertNull(GameScreen.screen.sound);

        // A saved entry loads the first level, and the flags pick the mode.
        GameMIDlet.saved = "1";
        GameMIDlet.introFlag = "false";
        // The constructor recomputes mode and the selected entry from the flags as they stand now.
        new SplashScreen();
        assertEquals(5, SplashScreen.mode);
        assertEquals(1, Game.selectedEntry.value);

        // With the intro flag unset, the computed mode stays.
        GameMIDlet.introFlag = null;
        new SplashScreen();
        assertEquals(1, SplashScreen.mode);

        // Star skips the intro to the Game.
        keys("STAR");
        assertTrue(GameMIDlet.getInstance().skipIntro);
        assertSame(GameScreen.screen.game, GameScreen.screen.current);
        assertEquals(3, Game.state);
    }

    @Test
    public void checkShowsServerAnswerOrConnectionError() throws Exception
    {
        Process server = startServer();

        try
        {
            // Star then 5 starts a check. The server has no entries for this player yet, so it
            // answers NO.
            keys("STAR", "5");
            assertEquals(6, Game.state);
            assertEquals("NO", answer());

            keys("BACK");
            assertEquals(3, Game.state);
        }
        finally
        {
            server.destroy();
            // Waiting for the process to end makes sure the port is closed, so the next check
            // fails to connect.
            server.waitFor();
        }

        keys("5");
        assertEquals("Connection Error.", answer());
    }

    @Test
    public void submitAsksForNameThenSendsSelectedEntry() throws Exception
    {
        Process server = startServer();

        try
        {
            // These keys reach a submit while no player name is set, which opens the name dialog.
            keys("5", "STAR", "DPAD_DOWN", "5");
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

            keys("name=Ann");
            assertEquals("Ann", Network.playerName);
            assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
            assertEquals("YES", answer());
            assertEquals(17, Game.state);

            // Sending the same entry again for Ann gives NO, because the server already holds it.
            keys("5", "5");
            assertEquals("NO", answer());

            // An empty name sends nothing: the server still has no entry for it.
            Network.playerName = "";
            keys("5", "5");
            assertEquals("NO", answer());
        }
        finally
        {
            server.destroy();
        }
    }

    @Test
    public void helpScrollsByKeysAndArrowButtons() throws Exception
    {
        keys("STAR", "8", "8", "5");
        assertEquals(2, Game.menuState);
        ScrollableText help = ((Game) GameScreen.screen.game).help;
        assertTrue(help.canScrollDown);
        assertFalse(help.canScrollUp);

        int steps = 0;

        // The cap of 100 ends the loop even if scrolling never stops.
        while (help.canScrollDown && steps < 100)
        {
            keys("8");
            steps++;
        }

        assertTrue(steps > 1);
        // Each 8 moves the text up one line, so three steps with a lineHeight of 12 give -36.
        assertEquals(-steps * help.lineHeight, help.scrollOffset);

        // A tap 5 pixels inside the left menu button's corner scrolls back one line, to -24 in
        // that example.
        keys("tap" + (GameScreen.menuX[GameScreen.leftIndex] + 5) + "," + (GameScreen.menuY[GameScreen.leftIndex] + 5));
        assertEquals(-(steps - 1) * help.lineHeight, help.scrollOffset);
        assertTrue(help.canScrollDown && help.canScrollUp);

        // After the tap, pressing 2 steps times is one press more than needed, so the last press
        // checks that the offset stops at 0.
        for (int i = 0; i < steps; i++)
            keys("2");

        assertEquals(0, help.scrollOffset);
        assertFalse(help.canScrollUp);

        keys("BACK");
        assertEquals(1, Game.menuState);
    }

    @Test
    public void layoutWrapsWordsAndBreaksLines()
    {
        StringBuffer text = new StringBuffer("one two<br><br>three");
        StringUtil.replace(text, "<br>", "\n");
        assertEquals("one two\n\nthree", text.toString());

        TextLayout layout = new TextLayout(GameScreen.screen);
        // A width equal to that of "one two" still fits, because only wider text breaks. "one
        // two", an empty line and "three" make 3 lines.
        layout.layout(GameScreen.font, text.toString(), GameScreen.font.stringWidth("one two"));
        assertEquals(3, layout.getLineCount());
        // reset is needed because layout appends to the lines it already holds.
        layout.reset();
        // One letter narrower, "two" moves to its own line, which gives 4 lines.
        layout.layout(GameScreen.font, text.toString(), GameScreen.font.stringWidth("one tw"));
        assertEquals(4, layout.getLineCount());
    }

    @Test
    public void soundFollowsPromptAndPlayerCallbacks() throws Exception
    {
        keys("5");
        frames(52);
        keys("SOFT_LEFT");
        MediaPlayerWrapper sound = GameScreen.screen.sound;
        MediaPlayer player = MediaPlayerWrapper.getPlayer(sound);
        assertTrue(player.isPlaying());

        // A start asked for while the title's restart seeks happens when the seek completes.
        step(this.activity, "5");
        // step ran no frame, so the seek has not completed yet. The frame below delivers its
        // completion.
        assertTrue(MediaPlayerWrapper.getSeekHandler(sound).startPending);
        frames(1);
        assertFalse(MediaPlayerWrapper.getSeekHandler(sound).startPending);
        assertTrue(player.isPlaying());

        // A callback from another player is ignored.
        new PlayerListener(sound).onCompletion(new MediaPlayer());
        assertEquals(PlayerState.Started, sound.getState());

        shadowOf(player).invokeCompletionListener();
        assertEquals(PlayerState.PlaybackCompleted, sound.getState());
        assertNull(GameScreen.screen.sound);

        // begin creates a new sound, whose events are recorded as text to check the error message.
        GameScreen.screen.begin((byte) 0);
        sound = GameScreen.screen.sound;
        List<String> events = new ArrayList<String>();
        MediaPlayerWrapper.getEvents(sound).listeners.add((wrapper, event, data) -> events.add(event + ": " + data));
        shadowOf(MediaPlayerWrapper.getPlayer(sound)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(PlayerState.Error, sound.getState());
        assertNull(MediaPlayerWrapper.getPlayer(sound));
        assertEquals("[error: Media server died]", events.toString());
        assertNull(GameScreen.screen.sound);
    }
}
