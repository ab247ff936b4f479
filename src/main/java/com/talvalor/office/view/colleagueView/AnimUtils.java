/*
 * Static helper that runs one-off property animations on a view.
 */
package com.talvalor.office.view.colleagueView;

import android.animation.ObjectAnimator;
import android.view.View;

/** Small animations of the colleague circle. */
public class AnimUtils {

    /** Turns the view once around its vertical axis (a like). */
    public static void rotateyAnimRun(View view) {
        // Ends at 360 degrees, so the view looks as it did before.
        ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f).setDuration(500).start();
    }
}
