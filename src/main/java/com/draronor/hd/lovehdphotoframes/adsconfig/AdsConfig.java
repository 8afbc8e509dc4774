package com.draronor.hd.lovehdphotoframes.adsconfig;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * The editor's ad steps. The counters are advanced by MirrorActivity, which shows an ad on two
 * steps of each six; the ads themselves come from the two ad SDKs.
 */
public class AdsConfig {

    private static final String INTERSTITIAL_PLACEMENT_ID = "mirror_interstitial";

    /** Shared by the mirror tab, border, sticker and text paths. */
    public static int panelAdCounter = 0;
    public static int mirror3dAdCounter = 0;
    public static int saveAdCounter = 0;

    private static AdsConfig instance;

    public static AdsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdsConfig();
        }
        return instance;
    }

    /**
     * Requests a new interstitial; it is shown later through setInterstitialListener.
     */
    public InterstitialAd loadInterstitialAd(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context, INTERSTITIAL_PLACEMENT_ID);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    /**
     * Hands the interstitial its listener and returns it, ready for show().
     */
    public InterstitialAd setInterstitialListener(InterstitialAd interstitialAd, InterstitialAdListener listener) {
        interstitialAd.setAdListener(listener);
        return interstitialAd;
    }

    public void showStartAppAd(Activity activity, StartAppAd.AdMode mode, AdDisplayListener listener) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(mode);
        startAppAd.showAd(listener);
    }
}
