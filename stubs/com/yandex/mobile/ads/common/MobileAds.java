// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {

    private MobileAds() {
    }

    /** Calls the listener back on the main thread, as the SDK does once it is ready. */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
