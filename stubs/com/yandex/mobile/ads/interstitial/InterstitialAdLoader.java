// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public class InterstitialAdLoader {

    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /** Reports a loaded ad to the listener on the main thread. */
    public void loadAd(AdRequestConfiguration configuration) {
        InterstitialAdLoadListener loadListener = listener;
        if (loadListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> loadListener.onAdLoaded(new InterstitialAd()));
        }
    }
}
