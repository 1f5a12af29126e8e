// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {

    /** Width and height in dp. */
    final int width;
    final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked for and of a phone banner's height. */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, 50);
    }
}
