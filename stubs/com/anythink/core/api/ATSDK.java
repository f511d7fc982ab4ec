/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void setChannel(String channel) {
        Log.d(TAG, "setChannel " + channel);
    }

    public static void setSubChannel(String subChannel) {
        Log.d(TAG, "setSubChannel " + subChannel);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking " + context.getPackageName());
    }

    public static void init(Context context, String appId, String appKey) {
        // Only logs here; the real SDK starts up here.
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey);
    }
}
