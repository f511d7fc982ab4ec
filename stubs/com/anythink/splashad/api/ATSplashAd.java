/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * A shown splash stays for three seconds, then the viewer has seen it and it is dismissed.
 */
public class ATSplashAd {
    private static final String TAG = "ATSplashAd";
    private static final long SHOW_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private final int fetchAdTimeout;
    private Map<String, Object> localExtra;
    private boolean ready;
    private Runnable dismiss;

    public ATSplashAd(Context context, String placementId, String defaultAdSourceConfig,
                      ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, String defaultAdSourceConfig) {
        Log.d(TAG, "checkSplashDefaultConfigList " + placementId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        // The timeout is only logged and loading never fails, while the real SDK gives up after
        // fetchAdTimeout ms.
        Log.i(TAG, "load " + placementId + " within " + fetchAdTimeout + " ms, extra " + localExtra);
        ready = true;
        listener.onAdLoaded(false);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, "Splash");
        TextView placeholder = new TextView(activity);
        placeholder.setText("SPLASH AD");
        placeholder.setTextSize(32);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(103, 58, 183));
        placeholder.setTextColor(Color.WHITE);
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(info);
        dismiss = () -> listener.onAdDismiss(info, null);
        handler.postDelayed(dismiss, SHOW_MS);
    }

    public void onDestory() {
        if (dismiss != null) {
            handler.removeCallbacks(dismiss);
        }
    }
}
