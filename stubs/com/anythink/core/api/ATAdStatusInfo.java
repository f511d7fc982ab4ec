/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;
    private final boolean ready;

    public ATAdStatusInfo(boolean loading, boolean ready) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }
}
