// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.common;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
