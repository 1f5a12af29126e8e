/*
 * Runs the app as a scripted session under Robolectric. open() turns each in-app intent into a new
 * activity pushed onto the screens deque, whose head is the top screen. tap() clicks a view or
 * presses back, then routes the intents that resulted and pops finished screens. print() dumps the
 * top screen and any dialog it shows.
 */
package com.tordazo.OrigamiHelloween;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start: Robolectric is the host, and this class does the launcher's part. It starts the
 * manifest's launcher activity (with -Dlesson=N, the extra "i" = N-1, as a lesson list would),
 * performs each tap of -Dtaps and prints the screen on top after the start and after each tap. A tap
 * names a view's id, looked up on the screen's showing dialog first, then on the screen, or is
 * "back", the screen's back key:
 * mvn -q test -Dtest=Start -Dlesson=5 -Dtaps=imageButtonStart,imageButtonNext,back
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // -Dlesson counts from one while the "i" extra counts from zero, so -Dlesson=5 sends i=4.
        if (System.getProperty("lesson") != null) {
            launch.putExtra("i", Integer.parseInt(System.getProperty("lesson")) - 1);
        }
        open(launch);
        print("start");
        // With no -Dtaps the default splits into one empty name; the isEmpty check skips it along
        // with any empty entries between commas.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                tap(tap);
                print(tap);
            }
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            // Pausing the old top before setting up the new screen, and stopping it afterwards,
            // follows the order Android uses when one activity starts another.
            below.pause();
        }
        screens.push(Robolectric.buildActivity(screen, intent).setup());
        if (below != null) {
            below.stop();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String name) throws ClassNotFoundException {
        Activity top = screens.peek().get();
        Dialog dialog = showingDialog(top);
        if (name.equals("back")) {
            top.onBackPressed();
        } else {
            // Names are looked up among the app's ids first and then among Android's own, so an
            // alert dialog's button1 resolves; 0 means not found.
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            if (id == 0) {
                id = app.getResources().getIdentifier(name, "id", "android");
            }
            // A view in the showing dialog wins over a screen view with the same id.
            View view = dialog != null ? dialog.findViewById(id) : null;
            (view != null ? view : top.findViewById(id)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Each intent the tap caused is handled in turn: in-app components open as new screens,
        // and anything else, such as a store link or a share chooser, is only printed.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                open(started);
            } else {
                System.out.println("  sent " + describe(started));
            }
        }
        // Iterates over a copy so removing finished screens does not disturb the loop.
        for (ActivityController<? extends Activity> screen : screens.toArray(new ActivityController<?>[0])) {
            if (screen.get().isFinishing()) {
                // Only the top screen is still resumed, so it is paused and stopped before
                // destroy; a screen below was already stopped by open().
                boolean wasTop = screen == screens.peek();
                screens.remove(screen);
                (wasTop ? screen.pause().stop() : screen).destroy();
                if (wasTop && !screens.isEmpty()) {
                    // The screen now on top comes back through restart and resume, as after
                    // returning from another activity.
                    screens.peek().restart().resume();
                }
            }
        }
    }

    /** The newest dialog that the screen shows, or null. */
    private static Dialog showingDialog(Activity screen) {
        Dialog showing = null;
        // Keeps the last dialog in shown order that is still showing and belongs to this screen,
        // so a lower screen's dialog is never picked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context can wrap the activity, so base contexts are unwrapped until the
            // screen or a non-wrapper is reached.
            while (context != screen && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == screen) {
                showing = dialog;
            }
        }
        return showing;
    }

    private static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A chooser's EXTRA_INTENT is described recursively, so a share prints as the chooser
        // followed by its inner send and text.
        return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (intent.hasExtra(Intent.EXTRA_TEXT) ? " text \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\"" : "")
                + (inner != null ? " with " + describe(inner) : "");
    }

    private void print(String after) {
        System.out.println("after " + after + ":");
        if (screens.isEmpty()) {
            System.out.println("  the app is closed");
            return;
        }
        Activity top = screens.peek().get();
        System.out.println("  screen " + top.getClass().getSimpleName());
        Dialog dialog = showingDialog(top);
        if (dialog != null) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ", true);
        }
        print(top.findViewById(android.R.id.content), "  ", false);
    }

    /**
     * Prints each shown view that has an id, a text, an image or comes from outside Android, or
     * with textsOnly, each shown text.
     */
    private void print(View view, String indent, boolean textsOnly) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean named = view.getId() != View.NO_ID && view.getId() != android.R.id.content;
        String name = named ? app.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            name = (textsOnly ? "" : name + " ") + "\"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            name += " [" + imageName(((ImageView) view).getDrawable()) + "]";
        } else if (textsOnly || !named && view.getClass().getName().startsWith("android")) {
            name = null;
        }
        if (name != null) {
            System.out.println(indent + name);
        }
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child), indent, textsOnly);
            }
        }
    }

    private String imageName(Drawable drawable) {
        int id = shadowOf(drawable).getCreatedFromResId();
        // A drawable not built from a resource reports 0 and is shown by its class name instead.
        return id > 0 ? app.getResources().getResourceEntryName(id) : drawable.getClass().getSimpleName();
    }
}
