/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.nativead.api;

/**
 * The content of a native ad, as the renderer sees it.
 */
public class CustomNativeAd {
    private final String title;
    private final String descriptionText;
    private Runnable closeHandler;

    CustomNativeAd(String title, String descriptionText) {
        this.title = title;
        this.descriptionText = descriptionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    void setCloseHandler(Runnable closeHandler) {
        this.closeHandler = closeHandler;
    }

    /**
     * The renderer reports a click on its close view here; the ad passes it to its dislike
     * listener.
     */
    public void notifyAdDislikeClick() {
        if (closeHandler != null) {
            closeHandler.run();
        }
    }
}
