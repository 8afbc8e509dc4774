package com.facebook.ads;

/**
 * Stand-in for the ad SDK's Ad type (the real SDK is an ad service, not rebuilt here): what its
 * listeners are handed.
 */
public interface Ad {
}
