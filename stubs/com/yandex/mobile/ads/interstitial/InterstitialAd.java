// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.content.Intent;

import com.yandex.mobile.ads.common.AdActivity;

public class InterstitialAd {

    InterstitialAd() {
    }

    /** Opens the ad over the app, in an activity of its own that back closes. */
    public void show(Activity activity) {
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
