/*
 * Stand-in for ByteDance AppLog (Rangers analytics), which no registry serves: events are logged
 * with their parameters under the tag "AppLog" instead of going to the analytics server.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";

    private static Context appContext;

    public static void init(Context context, InitConfig config) {
        appContext = context.getApplicationContext();
        Log.i(TAG, "init " + config);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }

    /**
     * The OAID comes from the device id service, as the one the app reads itself does.
     */
    public static void setOaidObserver(final IOaidObserver observer) {
        MdidSdkHelper.InitSdk(appContext, true, (isSupport, supplier) -> {
            if (supplier != null) {
                observer.onOaidLoaded(new IOaidObserver.Oaid(supplier.getOAID()));
            }
        });
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }
}
