/*
 * Holds an activity, ad unit id and frame, and on each startAdmobBannerAd() call puts a new
 * standard-size AdMob banner into that frame and requests an ad for it.
 */
package com.tordazo.OrigamiHelloween.Classes;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * An AdMob banner shown in the given frame.
 */
public class AdMobBaner {

    private final Activity activity;
    private final String adUnitId;
    private final FrameLayout frameLayout;

    public AdMobBaner(Activity activity, String adUnitId, FrameLayout frameLayout) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.frameLayout = frameLayout;
    }

    public void startAdmobBannerAd() {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        frameLayout.addView(adView);
        // The ad is requested only after the view is in the frame; a second call adds a second
        // banner beside the first.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
