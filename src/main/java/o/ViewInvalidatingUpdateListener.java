/*
 * Copies each animation frame's float value into the view's animatedValue field, then invalidates
 * the view so it redraws with the new value.
 */
package o;

import android.animation.ValueAnimator;

public final class ViewInvalidatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private AnimatedValueView view;

    public ViewInvalidatingUpdateListener(AnimatedValueView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast expects a float animator; any other value type throws ClassCastException here.
        this.view.animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.invalidate();
    }
}
