/*
 * Robolectric tests that drive the preview and steps screens through their buttons and check what
 * they show and which intents they send. The steps screen is always built from the intent the
 * preview sent, so each test follows the real hand-off between screens. Started intents queue on
 * the shadow application and each sent() call consumes one, so tests read them in the order their
 * taps produced them.
 */
package com.tordazo.OrigamiHelloween;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrigamiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The lesson index goes in as the "i" extra; setup() takes the activity through create, start
     * and resume so its views exist.
     */
    private PreviewActivity preview(int i) {
        return Robolectric.buildActivity(PreviewActivity.class, new Intent(app, PreviewActivity.class).putExtra("i", i)).setup().get();
    }

    /** Taps Start on the preview and opens the steps screen with the intent it sent. */
    private StepsTutorialsActivity start(PreviewActivity preview) {
        tap(preview, R.id.imageButtonStart);
        StepsTutorialsActivity steps = Robolectric.buildActivity(StepsTutorialsActivity.class, sent()).setup().get();
        // Runs work posted during setup before the test inspects the new screen.
        shadowOf(Looper.getMainLooper()).idle();
        return steps;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private Intent sent() {
        // Returns the oldest started intent not yet read, or null when none is queued.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int image(ImageView view) {
        // The resource id the shown drawable was loaded from, so images compare by id rather than
        // by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void answerConsent(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void previewShowsCoverAndStepCountOfLesson() {
        // Index 4 maps to the les5 images: lesson indexes count from zero while drawable names
        // count from one.
        PreviewActivity preview = preview(4);
        assertEquals(" 29", text(preview, R.id.textViewStepsCount));
        assertEquals(R.drawable.les5_0, image(preview.findViewById(R.id.imageViewPreview)));

        // Built without the "i" extra; the expected count text keeps its leading space.
        PreviewActivity first = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertEquals(" 13", text(first, R.id.textViewStepsCount));
    }

    @Test
    public void startOpensStepsWithLessonAndItsImages() {
        tap(preview(4), R.id.imageButtonStart);
        Intent intent = sent();
        assertEquals(StepsTutorialsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("i", -1));
        int[] array = intent.getIntArrayExtra("array");
        // One drawable per step, step 1 to step 29, so array[28] is the last step and the cover
        // les5_0 is not in the array.
        assertEquals(29, array.length);
        assertArrayEquals(new int[]{R.drawable.les5_1, R.drawable.les5_29}, new int[]{array[0], array[28]});
    }

    @Test
    public void stepsMoveAndRestoreWithNextPrevAndReload() {
        // Lesson index 5 has 6 steps, les6_1 to les6_6, few enough to walk end to end.
        StepsTutorialsActivity steps = start(preview(5));
        ImageSwitcher switcher = steps.findViewById(R.id.imageSwitcher);
        // Index and count are separate views; concatenated they read "1/6", so the count text
        // carries the slash.
        assertEquals("1/6", text(steps, R.id.textViewStepIndex) + text(steps, R.id.textViewStepsCount));
        // On step 1 grey images take the place of Prev and Reload, and the last-step rate button
        // is hidden.
        assertTrue(shown(steps, R.id.imageViewGreyPrevButto) && shown(steps, R.id.imageViewGrayReloadButton));
        assertFalse(shown(steps, R.id.imageButtonPrev) || shown(steps, R.id.imageButtonReload) || shown(steps, R.id.imageButtonRateNext));

        tap(steps, R.id.imageButtonNext);
        assertEquals("2", text(steps, R.id.textViewStepIndex));
        assertEquals(R.drawable.les6_2, image((ImageView) switcher.getCurrentView()));
        assertTrue(shown(steps, R.id.imageButtonPrev) && shown(steps, R.id.imageButtonReload));
        assertFalse(shown(steps, R.id.imageViewGreyPrevButto) || shown(steps, R.id.imageViewGrayReloadButton));

        tap(steps, R.id.imageButtonPrev);
        assertEquals(R.drawable.les6_1, image((ImageView) switcher.getCurrentView()));
        assertTrue(shown(steps, R.id.imageViewGreyPrevButto) && shown(steps, R.id.imageViewGrayReloadButton));
        assertFalse(shown(steps, R.id.imageButtonPrev));

        // Five taps from step 1 reach step 6, the last, where the rate button replaces Next.
        for (int step = 2; step <= 6; step++) {
            tap(steps, R.id.imageButtonNext);
        }
        assertEquals("6", text(steps, R.id.textViewStepIndex));
        assertTrue(shown(steps, R.id.imageButtonRateNext) && !shown(steps, R.id.imageButtonNext));

        tap(steps, R.id.imageButtonPrev);
        assertEquals("5", text(steps, R.id.textViewStepIndex));
        assertTrue(shown(steps, R.id.imageButtonNext) && !shown(steps, R.id.imageButtonRateNext));

        // Reload jumps from step 5 straight back to step 1 and restores the step-1 button state.
        tap(steps, R.id.imageButtonReload);
        assertEquals("1", text(steps, R.id.textViewStepIndex));
        assertEquals(R.drawable.les6_1, image((ImageView) switcher.getCurrentView()));
        assertTrue(shown(steps, R.id.imageViewGreyPrevButto) && !shown(steps, R.id.imageButtonReload));
    }

    @Test
    public void backButtonAndBackKeyCloseBothScreens() {
        PreviewActivity preview = preview(0);
        StepsTutorialsActivity steps = start(preview);
        // The steps screen closes through its own back button and the preview through the back
        // key; both must end up finishing.
        tap(steps, R.id.imageButtonBack);
        preview.onBackPressed();
        assertTrue(steps.isFinishing() && preview.isFinishing());
    }

    @Test
    public void rateAndRateAtLastStepOpenStorePage() {
        PreviewActivity preview = preview(3);
        tap(preview, R.id.imageButtonRate);
        assertEquals("market://details?id=com.tordazo.OrigamiHelloween", sent().getDataString());

        StepsTutorialsActivity steps = start(preview);
        // Seven Next taps take lesson index 3 from step 1 to step 8, where the rate button has to
        // show.
        for (int step = 1; step < 8; step++) {
            tap(steps, R.id.imageButtonNext);
        }
        tap(steps, R.id.imageButtonRateNext);
        Intent rate = sent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.tordazo.OrigamiHelloween", rate.getDataString());
    }

    @Test
    public void shareSendsTextWithStoreLink() {
        tap(preview(0), R.id.imageButtonShare);
        Intent chooser = sent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.tordazo.OrigamiHelloween"));
    }

    @Test
    public void appsOnEitherScreenOpensMakersAppsInStore() {
        PreviewActivity preview = preview(0);
        tap(preview, R.id.imageButtonApps);
        Intent fromPreview = sent();
        // start() consumes the Start intent itself, so the next sent() returns the apps intent
        // from the steps screen.
        tap(start(preview), R.id.imageButtonApps);
        for (Intent apps : new Intent[]{fromPreview, sent()}) {
            assertEquals(OurAppActivity.class.getName(), apps.getComponent().getClassName());
            // Building OurAppActivity runs its onCreate, which queues the store intent read next
            // and finishes the activity.
            OurAppActivity ourApps = Robolectric.buildActivity(OurAppActivity.class, apps).setup().get();
            Intent store = sent();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(app.getString(R.string.store_apps_link), store.getDataString());
            assertTrue(ourApps.isFinishing());
        }
    }

    @Test
    public void agreeingToAdsBringsYandexBannerAndInterstitialToNextScreen() {
        PreviewActivity preview = preview(0);
        FrameLayout previewBanner = preview.findViewById(R.id.frameLayoutBaner);
        // The consent dialog is up as soon as the preview is set up, and no banner is added before
        // it is answered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, previewBanner.getChildCount());
        answerConsent(DialogInterface.BUTTON_POSITIVE);
        assertTrue(preview.gdprMessage.isAd);

        StepsTutorialsActivity steps = start(preview);
        // Still one dialog after the steps screen opens: the stored answer is reused instead of
        // asking again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(((FrameLayout) steps.findViewById(R.id.frameLayoutBaner)).getChildAt(0) instanceof BannerAdView);
        // With ads agreed, back on the steps screen shows the loaded interstitial, which starts
        // AdActivity.
        steps.onBackPressed();
        assertEquals(AdActivity.class.getName(), sent().getComponent().getClassName());
    }

    @Test
    public void decliningAdsKeepsThemOff() {
        PreviewActivity preview = preview(0);
        answerConsent(DialogInterface.BUTTON_NEGATIVE);
        StepsTutorialsActivity steps = start(preview);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(steps.gdprMessage.isAd);
        assertEquals(0, ((FrameLayout) steps.findViewById(R.id.frameLayoutBaner)).getChildCount());
        steps.onBackPressed();
        // With ads declined, back starts no activity, so nothing is queued.
        assertNull(sent());
    }

    @Test
    public void admobAdPutsBannerIntoFrame() {
        PreviewActivity preview = preview(0);
        // Called directly, since agreeing to ads yields a Yandex banner rather than this AdMob
        // one.
        preview.admobAd();
        assertTrue(((FrameLayout) preview.findViewById(R.id.frameLayoutBaner)).getChildAt(0) instanceof AdView);
    }
}
