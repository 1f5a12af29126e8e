package com.tordazo.OrigamiHelloween.Classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.tordazo.OrigamiHelloween.R;

/**
 * Asks once whether ads may be shown and keeps the answer. After getMessageGdpr(), isAd holds the
 * stored answer; it stays false while the question is open or was declined.
 */
public class GdprMessage {

    private static final String PREFERENCES = "gdpr";
    private static final String KEY_AD = "isAd";

    private final Activity activity;
    public boolean isAd;

    public GdprMessage(Activity activity) {
        this.activity = activity;
    }

    public void getMessageGdpr() {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.contains(KEY_AD)) {
            isAd = preferences.getBoolean(KEY_AD, false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gdpr_title)
                .setMessage(R.string.gdpr_text)
                .setCancelable(false)
                .setPositiveButton(R.string.gdpr_agree, (dialog, which) -> answer(preferences, true))
                .setNegativeButton(R.string.gdpr_decline, (dialog, which) -> answer(preferences, false))
                .show();
    }

    private void answer(SharedPreferences preferences, boolean agreed) {
        isAd = agreed;
        preferences.edit().putBoolean(KEY_AD, agreed).apply();
    }
}
