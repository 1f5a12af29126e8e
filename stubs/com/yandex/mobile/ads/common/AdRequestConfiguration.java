// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.common;

public final class AdRequestConfiguration {

    private AdRequestConfiguration() {
    }

    public static final class Builder {
        /** The ad unit matters only to the real ad network. */
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
