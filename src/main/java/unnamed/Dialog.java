/*
 * Builds an Android alert with a text field, titled with text 12, where the player enters a name
 * before the first submit.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.EditText;

import main.GameMIDlet;

/**
 * The player-name dialog. OK stores the name, shows the page again and goes on with the submit.
 */
public final class Dialog implements Displayable
{
    private final AlertDialog dialog;

    public Dialog(final Game game)
    {
        final EditText field = new EditText(AndroidHost.getActivity());

        // The dialog is not cancelable, so OK is the only way out and a name, possibly empty, is
        // always stored.
        this.dialog = new AlertDialog.Builder(AndroidHost.getActivity())
            .setTitle(GameScreen.texts.getString(12))
            .setView(field)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, (d, which) ->
            {
                // Storing the name first puts it in the request's query, and from then on Game's
                // submit skips the dialog. The game page is shown again before the exchange
                // starts.
                Network.playerName = field.getText().toString();
                ScreenManager.getInstance(GameMIDlet.getInstance().host).show(GameScreen.screen);
                game.startTask(20);
            })
            .create();
    }

    public final void show()
    {
        this.dialog.show();
    }

    public final void hide()
    {
        this.dialog.dismiss();
    }
}
