package com.tordazo.OrigamiHelloween;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own ViewAnimator code run under Robolectric. Robolectric's shadow of it keeps the
 * shown child apart from the field that ViewSwitcher.getNextView() reads, so an ImageSwitcher would
 * put each new image into the view on screen and then hide it.
 */
@Implements(ViewAnimator.class)
public class AndroidViewAnimator extends ShadowViewGroup {
}
