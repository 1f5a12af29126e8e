package com.tordazo.OrigamiHelloween.Classes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tordazo.OrigamiHelloween.R;

/**
 * The rate and share buttons of both screens. It is built in a field initializer, before onCreate,
 * so it only keeps the activity and touches it when a button is pressed.
 */
public class Buttons {

    private final Activity activity;

    public Buttons(Activity activity) {
        this.activity = activity;
    }

    /** Opens this app's page in the store app, or the store's web page where no store app takes it. */
    public void rateButton() {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_details_link) + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_web_details_link) + id)));
        }
    }

    /** Opens the system's share sheet with a text that holds this app's store link. */
    public void shareButton() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text)
                + activity.getString(R.string.store_web_details_link) + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
