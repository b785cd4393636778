/*
 * Copies each animation frame's value, which must be a Float or the cast fails, into the view's
 * animatedValue field, then invalidates the view so it redraws.
 */
package o;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private AnimatedView view;

    public AnimationUpdateListener(AnimatedView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.invalidate();
    }
}
