/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: a network that always
 * fills. Written from the calls of TopOnUtils, SplashUtils and NativeRender.
 */
package com.anythink.splashad.api;

/**
 * The small view some networks leave on screen after a splash; no network here leaves one.
 */
public interface IATSplashEyeAd {
}
