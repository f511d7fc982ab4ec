/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.core.api;

/**
 * What a network asks before it starts a download; no network here asks.
 */
public class ATNetworkConfirmInfo {
}
