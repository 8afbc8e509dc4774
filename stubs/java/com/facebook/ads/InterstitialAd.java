package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial (the real SDK is an ad service, not rebuilt here). It
 * never fills: show() reports NO_FILL to the listener, so the caller goes on at once.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** No ad server answers, so nothing is loaded. */
    public void loadAd() {
    }

    public boolean show() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
        return false;
    }
}
