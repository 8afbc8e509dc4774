package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the second ad SDK's Ad type (the real SDK is an ad service, not rebuilt here).
 */
public abstract class Ad {
}
