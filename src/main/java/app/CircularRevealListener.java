/*
 * Shows a view when its animation starts.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Makes the view visible as its opening circular reveal starts. */
public final class CircularRevealListener extends AnimatorListenerAdapter {

    private final ScanNavViewController controller;
    private final View view;

    public CircularRevealListener(ScanNavViewController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Setting VISIBLE at the start lets the reveal be seen from its first frame.
        view.setVisibility(View.VISIBLE);
    }
}
