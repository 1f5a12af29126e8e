// Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members that
// this app calls, showing a plain "Ad" placeholder and using no network.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** A full-screen interstitial: a plain placeholder with the word "Ad". Back closes it. */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(255, 204, 0));
        placeholder.setTextColor(Color.BLACK);
        placeholder.setTextSize(48);
        placeholder.setText("Ad");
        setContentView(placeholder);
    }
}
