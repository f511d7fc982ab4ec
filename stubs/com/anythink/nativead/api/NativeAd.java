/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private final CustomNativeAd customAd;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, ATAdInfo info, CustomNativeAd customAd) {
        this.context = context;
        this.info = info;
        this.customAd = customAd;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(final ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View view = renderer.createView(context, 0);
        renderer.renderAdView(view, customAd);
        customAd.setCloseHandler(() -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(adView, info);
            }
        });
        adView.addView(view);
    }

    /**
     * Clicks on the click views go to onAdClicked; the ad counts as seen once it is prepared.
     */
    public void prepare(final ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams choiceViewParams) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(adView, info);
                }
            });
        }
        if (eventListener != null) {
            // Fires at once here; the real SDK waits until the ad view is on screen.
            eventListener.onAdImpressed(adView, info);
        }
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
        customAd.setCloseHandler(null);
    }
}
