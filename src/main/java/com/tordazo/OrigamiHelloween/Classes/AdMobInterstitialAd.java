/*
 * Creates an AdMob interstitial bound to the activity and ad unit at construction;
 * loadInterstitialAd() only sends a fresh load request, and the class has no method that shows the
 * ad.
 */
package com.tordazo.OrigamiHelloween.Classes;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * An AdMob interstitial, loaded for the given ad unit.
 */
public class AdMobInterstitialAd {

    private final InterstitialAd interstitialAd;

    public AdMobInterstitialAd(Activity activity, String adUnitId) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
    }

    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
