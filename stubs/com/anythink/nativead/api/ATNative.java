/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * Each request fills one ad, which getNativeAd hands out once.
 */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd;
    private int requests;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        requests++;
        Log.i("ATNative", "request " + placementId + " extra " + localExtra);
        nativeAd = new NativeAd(context, new ATAdInfo(placementId, "Native"),
                new CustomNativeAd("Native ad " + requests, "Placement " + placementId));
        // Reported before makeAdRequest returns; the real SDK loads over the network first.
        listener.onNativeAdLoaded();
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
