package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Stand-in for the second ad SDK's full-screen ad (the real SDK is an ad service, not rebuilt
 * here). It never fills: showAd reports adNotDisplayed, so the caller goes on at once.
 */
public class StartAppAd extends Ad {

    public enum AdMode {AUTOMATIC}

    public StartAppAd(Context context) {
    }

    /** No ad server answers, so nothing is loaded. */
    public void loadAd(AdMode mode) {
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }
}
