package com.wd.base;

import android.app.Activity;
import android.os.Message;

/**
 * What WDUtils needs from the activity that hosts it: the activity itself, the way back to Unity,
 * and a first look at every action before WDUtils handles it.
 */
public interface WDUtilsInterface {

    /**
     * The activity WDUtils uses for views, intents and system services.
     */
    Activity getActivity();

    /**
     * Carries a tag, a message and a state back to the game.
     */
    void unityCallback(int tag, String msg, int state);

    /**
     * Returns true when the activity has handled the message itself.
     */
    boolean onBeforeHandleMessage(Message msg);

    /**
     * Returns null to pass the query on to WDUtils.
     */
    String onBeforeHandleRetStringMessage(int msgWhat, String param);
}
