/*
 * Runs a one-off network exchange on a background thread and draws an animated "Connecting"
 * message until that exchange reports an outcome. start launches run, which picks its work from
 * the static phase. drawConnecting is called once per frame, polls Game.connectionState and
 * Network.statusText, and raises done as soon as either signals a result.
 */
package unnamed;

public final class ConnectingTask extends Screen implements Runnable
{
    public boolean done;
    public int dotCount;
    public String dots = ".";
    public Thread thread;
    /**
     * Shared by all instances; run does work only for the values 6 and 20.
     */
    public static int phase;
    
    public Game game;
    
    public ConnectingTask(Game game)
    {
        this.game = game;
    }
    
    public final void start()
    {
        try
        {
            this.thread = new Thread(this);
            this.thread.start();
            this.done = false;
        }
        catch (Exception e1) {}
    }

    @Override
    public final void run()
    {
        try
        {
            switch (phase)
            {
                // Clears the status before opening, so a result left over from an earlier exchange
                // cannot end the new wait in drawConnecting.
                case 6:
                    Game.connectionState = 0;
                    Network.statusText = "";
                    
                    this.game.session.open();
                    this.game.session.close();
                    
                    break;
                    
                case 20:
                    Game.connectionState = 0;
                    
                    this.game.session.open();
                    Network.statusText = "";
                    
                    // The selected entry is sent only when a player name is set; otherwise the
                    // session is opened and closed with nothing sent.
                    if (Network.playerName != null && Network.playerName.length() > 0)
                        this.game.session.send(Game.selectedEntry.name, "" + Game.selectedEntry.value);
                    
                    this.game.session.close();
                    
                    break;
            }
        }
        catch (Exception e1) {}
    }
    
    public final void drawConnecting(Graphics g)
    {
        try
        {
            // Dots cycle from one to five: the string gains a dot on each call and is reset once
            // dotCount passes 4. For example, after the call that draws "....." dotCount is 5, so
            // the next call draws ".".
            if (this.dotCount > 4)
            {
                this.dotCount = 0;
                this.dots = ".";
            }
            
            GameScreen.font.select(GameScreen.defaultFont);
            GameScreen.font.drawString(g, "Connecting", Game.width >> 1, (Game.height >> 1) - 10, 17);
            // The dots start at the right edge of the centred word, half its width past the screen
            // centre.
            GameScreen.font.drawString(g, this.dots, (Game.width >> 1) + (GameScreen.font.stringWidth("Connecting") >> 1), (Game.height >> 1) - 10, 20);
            
            this.dotCount++;
            this.dots += ".";
            
            // Any of these outcomes ends the wait, and game state 20 is moved on to 17.
            if (Game.connectionState == 200 || Network.statusText.equals("YES") || Network.statusText.equals("NO") || Network.statusText.equals("Connection Error."))
            {
                this.dotCount = 0;
                this.done = true;
                
                if (Game.state == 20)
                    Game.state = 17;
            }
            
            this.game.drawFrame(-1, 1, g, false);
        }
        catch (Exception error) {}
    }
}
