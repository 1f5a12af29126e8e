/*
 * Shows a preview image and a step count for one of 16 image sequences, picked by the integer
 * extra "i", and starts the step-by-step screen with that sequence's drawable array. onCreate
 * reads i, shows prewArr[i], maps i + 1 to one of the les arrays and stores it in arr, then wires
 * the buttons. The Start listener later reads i and arr. Leaving the screen may show a Yandex
 * interstitial and may launch the Play in-app review, whose ReviewInfo is requested asynchronously
 * while the screen opens. Ads are set up only when GdprMessage reports isAd, and only after the
 * Yandex SDK finishes initializing.
 */
package com.tordazo.OrigamiHelloween;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.tordazo.OrigamiHelloween.Classes.AdMobBaner;
import com.tordazo.OrigamiHelloween.Classes.AdMobInterstitialAd;
import com.tordazo.OrigamiHelloween.Classes.Buttons;
import com.tordazo.OrigamiHelloween.Classes.GdprMessage;
import com.tordazo.OrigamiHelloween.Classes.YandexInterstitialAd;
import com.tordazo.OrigamiHelloween.Classes.YandexSlickyBanner;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class PreviewActivity extends AppCompatActivity {

    /**
     * The step drawables for the selected sequence. It is set once by the switch in onCreate, used
     * there for the step count, and read again when Start is tapped, so it must be assigned before
     * the listeners can fire.
     */
    private int[] arr;
    private TextView textViewStepsCount;
    private ImageButton imageButtonStart, imageButtonBack, imageButtonApps, imageButtonShare, imageButtonRate;
    private ImageView imageViewPreview;
    private FrameLayout frameLayoutBaner;
    private AdMobInterstitialAd adMobInterstitialAd;
    private YandexInterstitialAd yandexInterstitialAd;
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    /**
     * Assigned near the end of onCreate. onBackPressed reads its isAd flag, so the back logic
     * relies on onCreate having finished.
     */
    GdprMessage gdprMessage;
    /**
     * Zero-based sequence number taken from the launching intent. It indexes prewArr directly and
     * is sent unchanged to the next screen, so it must lie in 0..15.
     */
    int i;

    /**
     * Sixteen preview drawables. The entry at position i is shown alongside the array that the
     * switch in onCreate picks for index i + 1, so position 0 pairs with les1 and position 15 with
     * les16.
     */
    private int prewArr[] = {
            R.drawable.les1_0,
            R.drawable.les2_0,
            R.drawable.les3_0,
            R.drawable.les4_0,
            R.drawable.les5_0,
            R.drawable.les6_0,
            R.drawable.les7_0,
            R.drawable.les8_0,
            R.drawable.les9_0,
            R.drawable.les10_0,
            R.drawable.les11_0,
            R.drawable.les12_0,
            R.drawable.les13_0,
            R.drawable.les14_0,
            R.drawable.les15_0,
            R.drawable.les16_0,
    };

    /**
     * Each les array lists one sequence's step drawables in display order, and its length becomes
     * the shown step count. This one has 13 entries, so its screen shows " 13".
     */
    final int[] les1 =
            {       R.drawable.les1_1,
                    R.drawable.les1_2,
                    R.drawable.les1_3,
                    R.drawable.les1_4,
                    R.drawable.les1_5,
                    R.drawable.les1_6,
                    R.drawable.les1_7,
                    R.drawable.les1_8,
                    R.drawable.les1_9,
                    R.drawable.les1_10,
                    R.drawable.les1_11,
                    R.drawable.les1_12,
                    R.drawable.les1_13,

            };

    final int[] les2 =
            {
                    R.drawable.les2_1,
                    R.drawable.les2_2,
                    R.drawable.les2_3,
                    R.drawable.les2_4,
                    R.drawable.les2_5,
                    R.drawable.les2_6,
                    R.drawable.les2_7,
                    R.drawable.les2_8,
                    R.drawable.les2_9,
                    R.drawable.les2_10,
                    R.drawable.les2_11,
                    R.drawable.les2_12,
                    R.drawable.les2_13,
                    R.drawable.les2_14,
                    R.drawable.les2_15,
                    R.drawable.les2_16,
                    R.drawable.les2_17,
                    R.drawable.les2_18,
            };

    final int[] les3 =
            {
                    R.drawable.les3_1,
                    R.drawable.les3_2,
                    R.drawable.les3_3,
                    R.drawable.les3_4,
                    R.drawable.les3_5,
                    R.drawable.les3_6,
                    R.drawable.les3_7,
                    R.drawable.les3_8,
                    R.drawable.les3_9,
                    R.drawable.les3_10,
                    R.drawable.les3_11,
                    R.drawable.les3_12,
                    R.drawable.les3_13,
                    R.drawable.les3_14,
                    R.drawable.les3_15,
                    R.drawable.les3_16,
                    R.drawable.les3_17,
            };

    final int[] les4 =
            {
                    R.drawable.les4_1,
                    R.drawable.les4_2,
                    R.drawable.les4_3,
                    R.drawable.les4_4,
                    R.drawable.les4_5,
                    R.drawable.les4_6,
                    R.drawable.les4_7,
                    R.drawable.les4_8,
    };

    final int[] les5 =
            {
                    R.drawable.les5_1,
                    R.drawable.les5_2,
                    R.drawable.les5_3,
                    R.drawable.les5_4,
                    R.drawable.les5_5,
                    R.drawable.les5_6,
                    R.drawable.les5_7,
                    R.drawable.les5_8,
                    R.drawable.les5_9,
                    R.drawable.les5_10,
                    R.drawable.les5_11,
                    R.drawable.les5_12,
                    R.drawable.les5_13,
                    R.drawable.les5_14,
                    R.drawable.les5_15,
                    R.drawable.les5_16,
                    R.drawable.les5_17,
                    R.drawable.les5_18,
                    R.drawable.les5_19,
                    R.drawable.les5_20,
                    R.drawable.les5_21,
                    R.drawable.les5_22,
                    R.drawable.les5_23,
                    R.drawable.les5_24,
                    R.drawable.les5_25,
                    R.drawable.les5_26,
                    R.drawable.les5_27,
                    R.drawable.les5_28,
                    R.drawable.les5_29,
    };

    final int[] les6 =
            {
                    R.drawable.les6_1,
                    R.drawable.les6_2,
                    R.drawable.les6_3,
                    R.drawable.les6_4,
                    R.drawable.les6_5,
                    R.drawable.les6_6,
    };

    final int[] les7 =
            {
                    R.drawable.les7_1,
                    R.drawable.les7_2,
                    R.drawable.les7_3,
                    R.drawable.les7_4,
                    R.drawable.les7_5,
                    R.drawable.les7_6,
                    R.drawable.les7_7,
                    R.drawable.les7_8,
                    R.drawable.les7_9,
    };

    final int[] les8 =
            {
                    R.drawable.les8_1,
                    R.drawable.les8_2,
                    R.drawable.les8_3,
                    R.drawable.les8_4,
                    R.drawable.les8_5,
                    R.drawable.les8_6,
                    R.drawable.les8_7,
                    R.drawable.les8_8,
                    R.drawable.les8_9,
                    R.drawable.les8_10,
                    R.drawable.les8_11,
                    R.drawable.les8_12,
                    R.drawable.les8_13,
                    R.drawable.les8_14,
                    R.drawable.les8_15,
                    R.drawable.les8_16,
                    R.drawable.les8_17,
                    R.drawable.les8_18,
                    R.drawable.les8_19,
                    R.drawable.les8_20,
                    R.drawable.les8_21,
                    R.drawable.les8_22,
                    R.drawable.les8_23,
                    R.drawable.les8_24,
    };

    final int[] les9 =
            {
                    R.drawable.les9_1,
                    R.drawable.les9_2,
                    R.drawable.les9_3,
                    R.drawable.les9_4,
                    R.drawable.les9_5,
                    R.drawable.les9_6,
                    R.drawable.les9_7,
                    R.drawable.les9_8,
                    R.drawable.les9_9,
                    R.drawable.les9_10,
                    R.drawable.les9_11,
                    R.drawable.les9_12,
                    R.drawable.les9_13,
                    R.drawable.les9_14,
                    R.drawable.les9_15,
                    R.drawable.les9_16,
    };

    final int[] les10 =
            {
                    R.drawable.les10_1,
                    R.drawable.les10_2,
                    R.drawable.les10_3,
                    R.drawable.les10_4,
                    R.drawable.les10_5,
                    R.drawable.les10_6,
                    R.drawable.les10_7,
                    R.drawable.les10_8,
            };

    final int[] les11 =
            {
                    R.drawable.les11_1,
                    R.drawable.les11_2,
                    R.drawable.les11_3,
                    R.drawable.les11_4,
                    R.drawable.les11_5,
                    R.drawable.les11_6,
                    R.drawable.les11_7,
                    R.drawable.les11_8,
                    R.drawable.les11_9,
            };

    final int[] les12 =
            {
                    R.drawable.les12_1,
                    R.drawable.les12_2,
                    R.drawable.les12_3,
                    R.drawable.les12_4,
                    R.drawable.les12_5,
                    R.drawable.les12_6,
                    R.drawable.les12_7,
                    R.drawable.les12_8,
                    R.drawable.les12_9,
                    R.drawable.les12_10,
                    R.drawable.les12_11,
                    R.drawable.les12_12,
            };

    final int[] les13 =
            {
                    R.drawable.les13_1,
                    R.drawable.les13_2,
                    R.drawable.les13_3,
                    R.drawable.les13_4,
                    R.drawable.les13_5,
                    R.drawable.les13_6,
                    R.drawable.les13_7,
                    R.drawable.les13_8,
            };

    final int[] les14 =
            {
                    R.drawable.les14_1,
                    R.drawable.les14_2,
                    R.drawable.les14_3,
                    R.drawable.les14_4,
                    R.drawable.les14_5,
                    R.drawable.les14_6,
                    R.drawable.les14_7,
                    R.drawable.les14_8,
                    R.drawable.les14_9,
                    R.drawable.les14_10,
                    R.drawable.les14_11,
                    R.drawable.les14_12,
                    R.drawable.les14_13,
                    R.drawable.les14_14,
                    R.drawable.les14_15,
                    R.drawable.les14_16,
                    R.drawable.les14_17,
                    R.drawable.les14_18,
                    R.drawable.les14_19,
                    R.drawable.les14_20,
                    R.drawable.les14_21,
                    R.drawable.les14_22,
                    R.drawable.les14_23,
                    R.drawable.les14_24,
            };

    final int[] les15 =
            {
                    R.drawable.les15_1,
                    R.drawable.les15_2,
                    R.drawable.les15_3,
                    R.drawable.les15_4,
                    R.drawable.les15_5,
                    R.drawable.les15_6,
                    R.drawable.les15_7,
                    R.drawable.les15_8,
                    R.drawable.les15_9,
                    R.drawable.les15_10,
                    R.drawable.les15_11,
                    R.drawable.les15_12,
            };

    final int[] les16 =
            {
                    R.drawable.les16_1,
                    R.drawable.les16_2,
                    R.drawable.les16_3,
                    R.drawable.les16_4,
                    R.drawable.les16_5,
                    R.drawable.les16_6,
                    R.drawable.les16_7,
                    R.drawable.les16_8,
                    R.drawable.les16_9,
                    R.drawable.les16_10,
                    R.drawable.les16_11,
                    R.drawable.les16_12,
                    R.drawable.les16_13,
                    R.drawable.les16_14,
                    R.drawable.les16_15,
                    R.drawable.les16_16,
                    R.drawable.les16_17,
            };

    /**
     * One-based form of i, used only to pick the step array in the switch.
     */
    int index = 0;

    /**
     * Built as a field initializer, so it exists as soon as the activity object is constructed,
     * before onCreate runs. The Rate and Share listeners call into it.
     */
    Buttons rateshareBtn = new Buttons(this);

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the optional ad and review, and finish()
        // closes the screen in every case.
        super.onBackPressed();
        // The && chain stops at the first false operand, so randomizer() is drawn only when ads
        // are enabled. The interstitial then shows with chance 1/9 (a draw of 7), and only once
        // yandexAd has created it.
        if(gdprMessage.isAd && randomizer() == 7 && yandexInterstitialAd != null){
            yandexInterstitialAd.showInterstitialAd();
        }
        // Each randomizer() call is a separate draw, and the second runs only when the first is
        // not 3. The chance is 1/9 + (8/9)(1/9) = 17/81, about 21%. showReviewFlow still does
        // nothing if ReviewInfo has not arrived.
        if (randomizer() == 3 || randomizer() == 5){
            showReviewFlow();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);


        // Falls back to 0, the first sequence, when the launching intent carries no "i" extra.
        i = getIntent().getIntExtra("i", 0);

        imageButtonBack = findViewById(R.id.imageButtonBack);
        imageButtonRate = findViewById(R.id.imageButtonRate);
        imageButtonApps = findViewById(R.id.imageButtonApps);
        imageButtonShare = findViewById(R.id.imageButtonShare);
        imageButtonStart = findViewById(R.id.imageButtonStart);
        imageViewPreview = findViewById(R.id.imageViewPreview);
        textViewStepsCount = findViewById(R.id.textViewStepsCount);
        frameLayoutBaner = findViewById(R.id.frameLayoutBaner);
        // The review request starts here because the result arrives later through a listener.
        // Starting early gives it time to be ready before the user presses back.
        requestReviewInfo();

       // This is the first use of i as an array index. A value outside 0..15 throws here, before
       // the switch is reached.
       imageViewPreview.setImageResource(prewArr[i]);

        // For example, i = 4 gives index 5, so les5 is chosen and the count reads " 29".
        index = i + 1;
        // There is no default branch, so arr is set only for index 1..16. Any other value would
        // leave arr null for the length read below.
        switch (index) {
            case 1:
                arr = les1;break;
            case 2:
                arr = les2;break;
            case 3:
                arr = les3;break;
            case 4:
                arr = les4;break;
            case 5:
                arr = les5;break;
            case 6:
                arr = les6;break;
            case 7:
                arr = les7;break;
            case 8:
                arr = les8;break;
            case 9:
                arr = les9;break;
            case 10:
                arr = les10;break;
            case 11:
                arr = les11;break;
            case 12:
                arr = les12;break;
            case 13:
                arr = les13;break;
            case 14:
                arr = les14;break;
            case 15:
                arr = les15;break;
            case 16:
                arr = les16;break;
        }
        // The count is the chosen array's length with a leading space. les6 shows " 6" and les8
        // shows " 24".
        textViewStepsCount.setText(" " + arr.length);

        imageButtonStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception raised while starting the next screen is caught and ignored, so a
                // failed start leaves the user on this screen with no message.
                try {
                    Intent intent = new Intent(PreviewActivity.this, StepsTutorialsActivity.class);
                    // These extra keys must match what StepsTutorialsActivity reads:
                    // getIntExtra("i") and getIntArrayExtra("array"). The whole step array travels
                    // inside the intent.
                    intent.putExtra("i" , i);
                    intent.putExtra("array", arr);
                    startActivity(intent);
                }catch (Exception e){
                }
            }
        });
        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the on-screen back button through onBackPressed gives it the same ad,
                // review and finish behaviour as the system back action.
                onBackPressed();
            }
        });
        imageButtonApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens OurAppActivity on top of this screen. Any exception is caught and
                    // ignored, as with Start.
                    Intent mv = new Intent(PreviewActivity.this, OurAppActivity.class);
                    startActivity(mv);
                }catch (Exception e){
                }
            }
        });
        imageButtonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rating and sharing are handled by the Buttons helper built at construction time.
                rateshareBtn.rateButton();
            }
        });
        imageButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateshareBtn.shareButton();
            }
        });


        // Ads start only when isAd is true after getMessageGdpr(). The banner and interstitial are
        // created in yandexAd once the Yandex SDK reports initialization, so yandexInterstitialAd
        // stays null until then.
        gdprMessage =  new GdprMessage(this);
        gdprMessage.getMessageGdpr();
        if (gdprMessage.isAd){
            // The listener fires asynchronously once the SDK is ready, so yandexAd runs after
            // onCreate has returned. Until then, the interstitial checks in onBackPressed find
            // null and skip the ad.
            MobileAds.initialize(this, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    yandexAd();
                }
            });
        }
    }

    /**
     * Puts a banner into frameLayoutBaner and prepares an interstitial, using ad unit IDs from
     * string resources. It runs from the SDK initialization callback.
     */
    public void yandexAd(){
        YandexSlickyBanner yandexSlickyBanner = new YandexSlickyBanner(this, getString(R.string.baner_yandex_add_ID), frameLayoutBaner);
        yandexSlickyBanner.startYandexBannerAd();

        // Assigning the field here is what lets the null check in onBackPressed pass. Loading
        // right after creation gives the ad time to be ready by the time the user leaves.
        yandexInterstitialAd = new YandexInterstitialAd(this, getString(R.string.intent_yandex_add_ID));

        yandexInterstitialAd.loadInterstitialAd();
    }

    /**
     * Follows the same banner-then-interstitial order as yandexAd and targets the same frame. It
     * takes its IDs from the non-Yandex string resources and keeps the interstitial in
     * adMobInterstitialAd.
     */
    public void admobAd(){
        AdMobBaner adMobBaner = new AdMobBaner(this, getString(R.string.baner_add_ID), frameLayoutBaner);
        adMobBaner.startAdmobBannerAd();
        adMobInterstitialAd = new AdMobInterstitialAd(this, getString(R.string.intent_add_ID));
        adMobInterstitialAd.loadInterstitialAd();

    }

    // Random number from 1 to 9
    public int randomizer(){
        // Math.random() lies in [0, 1), so the sum lies in [1, 10) and the cast truncates it to 1..9,
        // each with chance 1/9. For example, 0.999 gives 9.991, which becomes 9.
        return (int) (Math.random()*9 + 1);
    }

    /**
     * Creates the Play review manager and asks for a ReviewInfo. It is stored only if the task
     * succeeds, so reviewInfo stays null after a failure or until the task completes. Any
     * exception thrown while setting up the request is ignored.
     */
    private void requestReviewInfo(){
        try {
            reviewManager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            // The completion listener runs later, so no code can rely on reviewInfo being set as
            // soon as this method returns.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()){
                    reviewInfo = task.getResult();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Launches the in-app review only when requestReviewInfo has already stored a ReviewInfo.
     * Otherwise it returns without doing anything.
     */
    private void showReviewFlow(){

        if (reviewInfo != null){
            try {
                // The launch uses the same manager that produced reviewInfo. Its completion
                // listener is empty, and exceptions during the launch are swallowed, so
                // onBackPressed carries on to finish() either way.
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task -> {


                });
            }catch (Exception e){

            }

        }
    }

}
