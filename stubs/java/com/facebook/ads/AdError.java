package com.facebook.ads;

/**
 * Stand-in for the ad SDK's error (the real SDK is an ad service, not rebuilt here).
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
