/*
 * Hides a view when its animation ends.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the view once its closing circular reveal ends. */
public final class CircularHideListener extends AnimatorListenerAdapter {

    private final ScanNavViewController controller;
    private final View view;

    public CircularHideListener(ScanNavViewController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps the view's layout space, so its size is unchanged for a
        // later reveal.
        view.setVisibility(View.INVISIBLE);
    }
}
