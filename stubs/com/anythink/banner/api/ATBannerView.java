/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

/**
 * A loaded banner shows a plain placeholder and refreshes itself every 30 seconds until it is
 * destroyed.
 */
public class ATBannerView extends FrameLayout {
    private static final long REFRESH_MS = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean ready;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            listener.onBannerAutoRefreshed(new ATAdInfo(placementId, "Banner"));
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Loading ends within loadAd, so a banner is never seen loading.
     */
    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false, ready);
    }

    public void loadAd() {
        Log.i("ATBannerView", "load " + placementId);
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(255, 193, 7));
        placeholder.setTextColor(Color.BLACK);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ready = true;
        // Listeners run before loadAd returns, unlike the real SDK, which reports a load later,
        // after a network request.
        listener.onBannerLoaded();
        listener.onBannerShow(new ATAdInfo(placementId, "Banner"));
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MS);
    }

    public void destroy() {
        handler.removeCallbacks(refresh);
        removeAllViews();
        ready = false;
    }
}
