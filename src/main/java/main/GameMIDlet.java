/*
 * Loads settings.properties from the assets into static fields, then builds the first screen and
 * shows it. The level list, the text pack of the first level and the server address all come from
 * those settings. Other classes read them through the statics once startApp has run. getInstance
 * returns the last instance created, and Dialog and Game use its host to show pages.
 */
package main;

import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import unnamed.AndroidHost;
import unnamed.Game;
import unnamed.GameScreen;
import unnamed.Host;
import unnamed.Resources;
import unnamed.ScreenManager;
import unnamed.SplashScreen;

/**
 * Reads the settings asset, like a JAD's attributes (an absent key gives null), and starts the
 * game on the host.
 */
public final class GameMIDlet
{
    private static GameMIDlet instance;

    public static Vector<String> levels;
    public static int[] levelData;
    public static boolean multiPlayer;
    public static String saved;
    public static String introFlag;
    public static String promptFlag;
    public static String server;

    public final Host host;
    public boolean skipIntro;

    public GameMIDlet(Host host)
    {
        this.host = host;
        instance = this;
    }

    public static GameMIDlet getInstance()
    {
        return instance;
    }

    /**
     * Parses the level at that position, so levels "2,5" give 2 for index 0.
     */
    public static int levelFor(int index)
    {
        return Integer.parseInt(levels.elementAt(index));
    }

    public final void startApp()
    {
        Properties settings = new Properties();

        try
        {
            // If the asset is missing or unreadable, the properties stay empty and every lookup
            // below gives its default or null.
            InputStream in = AndroidHost.getActivity().getAssets().open("settings.properties");
            settings.load(in);
            in.close();
        }
        catch (Exception e)
        {
        }

        levels = new Vector<String>();

        // Without a levels key the list holds the single level "1".
        for (String level : settings.getProperty("levels", "1").split(","))
            levels.addElement(level);

        String[] names = settings.getProperty("levelNames", "").split(",");
        levelData = new int[names.length];

        for (int i = 0; i < names.length; i++)
            levelData[i] = Integer.parseInt(names[i]);

        multiPlayer = "true".equals(settings.getProperty("multiPlayer"));
        saved = settings.getProperty("saved");
        introFlag = settings.getProperty("intro");
        promptFlag = settings.getProperty("prompt");
        server = settings.getProperty("server");

        // The texts are loaded before the screens are built because screens read GameScreen.texts,
        // for example in MenuScreen.loadItems. A first level of "2" loads texts2.bin.
        GameScreen.texts = Resources.loadTexts(levelFor(0));
        GameScreen screen = new GameScreen();
        screen.game = new Game();
        screen.current = new SplashScreen();
        screen.current.load(false);

        ScreenManager.getInstance(this.host).show(screen);
    }
}
