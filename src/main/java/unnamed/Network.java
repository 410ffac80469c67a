/*
 * Builds a query string and sends it as one HTTP GET to GameMIDlet.server. The answer's first line
 * goes into statusText and the HTTP status into Game.connectionState, where the waiting screen
 * reads them. open must come before send, since send appends to the query that open starts.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import main.GameMIDlet;

/**
 * One HTTP exchange with the server of the settings: open starts the request with the player
 * name, send adds an entry, and close makes the request and takes the answer's first line.
 */
public final class Network
{
    public static String statusText = "";
    public static String playerName;

    private String query;

    public final void open() throws Exception
    {
        // The name is encoded as UTF-8 with spaces turned into "+", so "Ann B" gives player=Ann+B
        // and no name gives player=.
        this.query = "player=" + URLEncoder.encode(playerName == null ? "" : playerName, "UTF-8");
    }

    public final void send(String name, String value) throws Exception
    {
        // Each call adds one name and value pair, and repeated names are kept in order.
        this.query += "&name=" + URLEncoder.encode(name, "UTF-8") + "&value=" + URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Any failure, an error status among them, gives "Connection Error.". The status is set after
     * the text, so a wait that ends on status 200 finds the answer in place.
     */
    public final void close()
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(GameMIDlet.server + "?" + this.query).openConnection();
            // getInputStream throws for an error status, so the catch handles that case.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            statusText = reader.readLine();
            reader.close();
            Game.connectionState = connection.getResponseCode();
        }
        catch (Exception e)
        {
            statusText = "Connection Error.";
        }
    }
}
