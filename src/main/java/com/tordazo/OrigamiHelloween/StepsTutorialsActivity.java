/*
 * Shows the steps of one image sequence one at a time in an ImageSwitcher, using the drawable
 * array passed as the "array" extra. The field position is shared by the Next, Prev and Reload
 * listeners, each of which moves it, swaps the image and updates the step label and the buttons.
 * On the first step, grey images stand in for the Prev and Reload buttons. On the last step, Next
 * is replaced by a rate button. Interstitials appear on back navigation and sometimes on Reload,
 * once the Yandex SDK has initialized and ads are allowed.
 */
package com.tordazo.OrigamiHelloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.tordazo.OrigamiHelloween.Classes.AdMobBaner;
import com.tordazo.OrigamiHelloween.Classes.AdMobInterstitialAd;
import com.tordazo.OrigamiHelloween.Classes.Buttons;
import com.tordazo.OrigamiHelloween.Classes.GdprMessage;
import com.tordazo.OrigamiHelloween.Classes.YandexInterstitialAd;
import com.tordazo.OrigamiHelloween.Classes.YandexSlickyBanner;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class StepsTutorialsActivity extends AppCompatActivity implements ViewSwitcher.ViewFactory {


private int[] arr;
private TextView textViewStepIndex;
private TextView textViewStepsCount;
private ImageButton imageButtonNext;
private ImageButton imageButtonPrev;
private ImageButton imageButtonRateNext;
private ImageButton imageButtonReload;
private ImageButton imageButtonBack;
private ImageButton imageButtonApps;
private ImageView imageViewGrayReloadButton;
private ImageView imageViewGreyPrevButto;
private FrameLayout frameLayoutBaner;
private AdMobInterstitialAd adMobInterstitialAd;
private YandexInterstitialAd yandexInterstitialAd;
private int i;
GdprMessage gdprMessage;
private ImageSwitcher imageSwitcher;
/**
 * Zero-based index of the step on screen, always kept in 0..arr.length - 1. The label shows it as
 * position + 1.
 */
int position = 0;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_steps_tutorials);

    Intent getIntent = getIntent();
    i = getIntent.getIntExtra("i",0);
    // The array must be present and non-empty, because arr[0] is read a few lines below with no
    // check.
    arr = getIntent.getIntArrayExtra("array");


    imageButtonBack = findViewById(R.id.imageButtonBack);
    imageButtonApps = findViewById(R.id.imageButtonApps);
    imageButtonPrev = findViewById(R.id.imageButtonPrev);
    imageButtonNext = findViewById(R.id.imageButtonNext);
    imageButtonReload = findViewById(R.id.imageButtonReload);
    imageButtonRateNext = findViewById(R.id.imageButtonRateNext);
    imageViewGreyPrevButto = findViewById(R.id.imageViewGreyPrevButto);
    imageViewGrayReloadButton = findViewById(R.id.imageViewGrayReloadButton);
    textViewStepIndex = findViewById(R.id.textViewStepIndex);
    textViewStepsCount = findViewById(R.id.textViewStepsCount);
    frameLayoutBaner = findViewById(R.id.frameLayoutBaner);


    imageSwitcher = findViewById(R.id.imageSwitcher);


    gdprMessage =  new GdprMessage(this);
    gdprMessage.getMessageGdpr();
    if (gdprMessage.isAd){
        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                yandexAd();
            }
        });
    }



    // setFactory must come before setImageResource, because the factory builds the switcher's
    // child ImageViews through makeView and setImageResource draws into one of them.
    imageSwitcher.setFactory(this);
    imageSwitcher.setImageResource(arr[position]);
    textViewStepIndex.setText("" + (position + 1));
    // Together with the index label, this gives a first-screen reading such as "1" and "/13" for a
    // 13-step array.
    textViewStepsCount.setText("/"+arr.length);


    // Sets up the first-step layout: Prev, Reload and the rate button are hidden, and the grey
    // placeholder images are shown in their place. The Reload and Prev listeners restore this same
    // layout when position returns to 0.
    imageButtonPrev.setVisibility(View.GONE);
    imageButtonRateNext.setVisibility(View.GONE);
    imageButtonReload.setVisibility(View.GONE);

    imageViewGreyPrevButto.setVisibility(View.VISIBLE);
    imageViewGrayReloadButton.setVisibility(View.VISIBLE);


    imageButtonReload.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Jumps straight back to the first step and resets every button to the initial
                // layout, wherever the user was.
                position = 0;
                imageSwitcher.setImageResource(arr[position]);
                textViewStepIndex.setText("" + (position + 1));
                imageButtonNext.setVisibility(View.VISIBLE);
                imageViewGreyPrevButto.setVisibility(View.VISIBLE);
                imageViewGrayReloadButton.setVisibility(View.VISIBLE);
                imageButtonPrev.setVisibility(View.GONE);
                imageButtonRateNext.setVisibility(View.GONE);
                imageButtonReload.setVisibility(View.GONE);

                // The ad roll happens only when ads are enabled. It makes two separate 1..6 draws,
                // the second only when the first is not 6, giving 1/6 + (5/6)(1/6) = 11/36, about
                // 31%.
                if (gdprMessage.isAd && (randomizer() == 6 || randomizer() == 3)){
                    if (yandexInterstitialAd != null){
                        yandexInterstitialAd.showInterstitialAd();
                    }
                }

            }catch (Exception e){
            }

        }
    });
    imageButtonPrev.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Moves back only when not already on the first step. Leaving the last step brings
                // Next back and hides the rate button.
                if (position > 0) {
                    position = position - 1;
                    imageSwitcher.setImageResource(arr[position]);
                    imageButtonNext.setVisibility(View.VISIBLE);
                    imageButtonRateNext.setVisibility(View.GONE);
                    textViewStepIndex.setText("" + (position + 1));
                }
                // On reaching step 0 this switches back to the grey placeholders. It also runs
                // when Prev is tapped at 0, which changes nothing.
                if (position == 0){
                    imageButtonNext.setVisibility(View.VISIBLE);
                    imageViewGreyPrevButto.setVisibility(View.VISIBLE);
                    imageViewGrayReloadButton.setVisibility(View.VISIBLE);
                    imageButtonPrev.setVisibility(View.GONE);
                    imageButtonReload.setVisibility(View.GONE);
                }

            }catch (Exception e){

            }


        }
    });
    imageButtonNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                    // Moving forward from any step replaces the grey placeholders with the live
                    // Prev and Reload buttons. For example, with 8 steps, going from position 6 to
                    // 7 also triggers the last-step branch below.
                    if (position < arr.length-1) {
                        position = position + 1;
                        imageSwitcher.setImageResource(arr[position]);
                        textViewStepIndex.setText("" + (position + 1));
                        imageButtonPrev.setVisibility(View.VISIBLE);
                        imageButtonReload.setVisibility(View.VISIBLE);
                        imageViewGreyPrevButto.setVisibility(View.GONE);
                        imageViewGrayReloadButton.setVisibility(View.GONE);
                    }

                    // This is also true for a one-step array, where position 0 is already the last
                    // step. There, the first tap on Next just swaps it for the rate button.
                    if (position == arr.length-1){
                        imageButtonNext.setVisibility(View.GONE);
                        imageButtonRateNext.setVisibility(View.VISIBLE);
                    }



            }catch (Exception e){

            }


        }
    });


    imageButtonBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    });

    imageButtonRateNext.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rateshareBtn.rateButton();
        }
    });


    imageButtonApps.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(getApplicationContext(), OurAppActivity.class);
                startActivity(intent);
            }catch (Exception e){
                Toast.makeText(StepsTutorialsActivity.this, R.string.toast_exeption, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    });

}

@Override
public void onBackPressed() {
    super.onBackPressed();

    // Unlike the preview screen, this always shows the interstitial on leaving, as long as ads are
    // on and yandexAd has created it.
    if (gdprMessage.isAd && yandexInterstitialAd != null){
        yandexInterstitialAd.showInterstitialAd();
    }

    // Drops the reference to the step array before the activity finishes.
    arr = null;
    finish();

}

@Override
public View makeView() {

    // Called by the ImageSwitcher to build its image views. CENTER_INSIDE shrinks large step
    // images to fit and never enlarges small ones, with the aspect ratio kept within the full-size
    // bounds.
    ImageView imageView = new ImageView(this);
    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    imageView.setAdjustViewBounds(true);
    imageView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ));



    return imageView;
}

public void yandexAd(){
    // Uses a separate banner ID from the preview screen but the same interstitial ID.
    YandexSlickyBanner yandexSlickyBanner = new YandexSlickyBanner(this, getString(R.string.baner_yandex_steps_add_ID), frameLayoutBaner);
    yandexSlickyBanner.startYandexBannerAd();

    yandexInterstitialAd = new YandexInterstitialAd(this, getString(R.string.intent_yandex_add_ID));
    yandexInterstitialAd.loadInterstitialAd();
}

public void admobAd(){
    AdMobBaner adMobBaner = new AdMobBaner(this, getString(R.string.baner_steps_add_ID), frameLayoutBaner);
    adMobBaner.startAdmobBannerAd();

    adMobInterstitialAd = new AdMobInterstitialAd(this, getString(R.string.intent_add_ID) );
    adMobInterstitialAd.loadInterstitialAd();

}

// Random number from 1 to 6
public int randomizer(){
    // Math.random() lies in [0, 1), so the value lies in [1, 7) and truncates to 1..6. For
    // example, 0.5 gives 4.0, which becomes 4.
    return (int) (Math.random()*6 + 1);
}

/**
 * Although it is declared last, this field initializer runs when the activity is constructed,
 * before onCreate. The rate button on the last step uses it.
 */
Buttons rateshareBtn = new Buttons(this);

}
