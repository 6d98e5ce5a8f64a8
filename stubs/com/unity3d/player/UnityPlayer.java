// Stand-in for the Unity engine's player view: it runs no game, and logs under the tag Unity what
// the activity hands the engine and each message sent to the game.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Activity activity) {
        super(activity);
        Log.i(TAG, "UnityPlayer(unity=" + activity.getIntent().getStringExtra("unity") + ")");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged(" + hasFocus + ")");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged(" + newConfig + ")");
    }

    /**
     * Both injectEvent overloads always report the event handled, unlike Unity, which returns
     * whether the engine took it.
     */
    public boolean injectEvent(KeyEvent event) {
        Log.i(TAG, "injectEvent(" + event + ")");
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(TAG, "injectEvent(" + event + ")");
        return true;
    }
}
