/*
 * Connects the Android activity to the game. onCreate builds the host and starts the game, and the
 * key and touch callbacks pass input to whichever Page is held in page. Android key codes become
 * the game's own numbers before a page sees them, and only touch-downs are passed on.
 */
package com.javaground.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import main.GameMIDlet;
import unnamed.AndroidHost;
import unnamed.Page;

/**
 * Starts the game and hands Android keys, as the game's key codes, and touches to the current page.
 */
public class AndroidBridgeActivity extends Activity
{
    /**
     * While this is null, keys fall through to Android's default handling and touches are dropped.
     */
    public Page page;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The host is built first because its constructor records this activity, and startApp
        // needs the activity to open the settings asset.
        new GameMIDlet(new AndroidHost(this)).startApp();
    }

    private static int gameKey(int keyCode)
    {
        // Digits map to 16 through 25, so 2 gives 18 and 8 gives 24, which Game treats as up and
        // down just like the D-pad's 1 and 6.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
            return 16 + keyCode - KeyEvent.KEYCODE_0;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
                return 1;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return 6;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return 21;
            case KeyEvent.KEYCODE_SOFT_LEFT:
            case KeyEvent.KEYCODE_MENU:
                return 27;
            case KeyEvent.KEYCODE_SOFT_RIGHT:
            case KeyEvent.KEYCODE_BACK:
                return 29;
            case KeyEvent.KEYCODE_STAR:
                return 15;
        }

        // Unmapped keys give 0, which onKeyDown leaves to Android.
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        int key = gameKey(keyCode);

        // Back maps to 29, so while a page is set Back is consumed and does not leave the
        // activity.
        if (key == 0 || this.page == null)
            return super.onKeyDown(keyCode, event);

        this.page.keyPressed(key);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.page != null)
            this.page.pointerPressed((int) event.getX(), (int) event.getY());

        return true;
    }
}
