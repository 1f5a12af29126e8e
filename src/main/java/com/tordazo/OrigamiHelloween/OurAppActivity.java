/*
 * Does all its work in onCreate without setting a view: it starts a view intent for the
 * store_apps_link string, answers any exception from that start with a short toast, and finishes
 * in both cases so it never stays on screen.
 */
package com.tordazo.OrigamiHelloween;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the store's list of the maker's apps and closes.
 */
public class OurAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.store_apps_link))));
        }catch (Exception e){
            Toast.makeText(this, R.string.toast_exeption, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
