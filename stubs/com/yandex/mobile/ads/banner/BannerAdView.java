// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

/** Shows a plain placeholder with the word "Ad" once an ad is loaded. */
public class BannerAdView extends TextView {

    private BannerAdSize adSize;

    public BannerAdView(Context context) {
        super(context);
    }

    /** The ad unit matters only to the real ad network. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        float density = getResources().getDisplayMetrics().density;
        setWidth(Math.round(adSize.width * density));
        setHeight(Math.round(adSize.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 204, 0));
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
