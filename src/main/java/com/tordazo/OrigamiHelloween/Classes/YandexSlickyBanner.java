/*
 * On each startYandexBannerAd() call, builds a Yandex sticky banner as wide as the screen, adds it
 * to the stored frame and requests an ad for it.
 */
package com.tordazo.OrigamiHelloween.Classes;

import android.app.Activity;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * A Yandex sticky banner, as wide as the screen, shown in the given frame.
 */
public class YandexSlickyBanner {

    private final Activity activity;
    private final String adUnitId;
    private final FrameLayout frameLayout;

    public YandexSlickyBanner(Activity activity, String adUnitId, FrameLayout frameLayout) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.frameLayout = frameLayout;
    }

    public void startYandexBannerAd() {
        BannerAdView bannerAdView = new BannerAdView(activity);
        bannerAdView.setAdUnitId(adUnitId);
        // Pixel width divided by density gives the width in dp that stickySize takes; for example
        // 1080 px at density 2.75 gives 392.7, rounded to 393 dp.
        int widthDp = Math.round(activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density);
        bannerAdView.setAdSize(BannerAdSize.stickySize(activity, widthDp));
        frameLayout.addView(bannerAdView);
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }
}
