package com.facebook.ads;

/**
 * Stand-in for the ad SDK's interstitial listener (the real SDK is an ad service, not rebuilt
 * here).
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
