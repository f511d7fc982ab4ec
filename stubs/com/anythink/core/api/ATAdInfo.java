/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.core.api;

/**
 * Describes the placement that an ad event is about.
 */
public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    @Override
    public String toString() {
        return "{\"format\":\"" + format + "\",\"placementId\":\"" + placementId + "\"}";
    }
}
