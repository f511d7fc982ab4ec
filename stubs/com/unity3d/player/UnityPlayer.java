/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not served by any registry and is
 * not rebuilt here). It is a plain coloured view in the place of the game, and UnitySendMessage
 * logs what the game would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
        setBackgroundColor(Color.rgb(30, 40, 60));
        setFocusable(true);
    }

    /**
     * Hands a message to a method of a game object; here the game is absent, so it is logged.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i(TAG, "UnitySendMessage " + obj + "." + method + "(" + msg + ")");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        currentActivity = null;
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void start() {
        Log.d(TAG, "start");
    }

    public void stop() {
        Log.d(TAG, "stop");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /**
     * The game would consume every input event; here the view handles it as any view does.
     */
    public boolean injectEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public boolean injectEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
