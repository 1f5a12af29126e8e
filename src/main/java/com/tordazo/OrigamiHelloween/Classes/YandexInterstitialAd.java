/*
 * Loads a Yandex interstitial through a loader and shows it later: loadInterstitialAd() keeps
 * whatever ad the loader's listener reports, and showInterstitialAd() shows that kept ad on the
 * activity.
 */
package com.tordazo.OrigamiHelloween.Classes;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * A Yandex interstitial: loadInterstitialAd() keeps it once loaded, showInterstitialAd() shows it
 * when one is loaded.
 */
public class YandexInterstitialAd {

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAd interstitialAd;

    public YandexInterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadInterstitialAd() {
        InterstitialAdLoader loader = new InterstitialAdLoader(activity);
        // The ad arrives only through this callback, so showInterstitialAd() before it fires finds
        // null and does nothing; a later load replaces the kept ad.
        loader.setAdLoadListener(ad -> interstitialAd = ad);
        loader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
