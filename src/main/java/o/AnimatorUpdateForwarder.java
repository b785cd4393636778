/*
 * Passes each animation frame's value to the AnimationTarget by unboxing the animator's animated
 * value as a Float and calling applyValue with it.
 */
package o;

import android.animation.ValueAnimator;

public final class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {

    public final AnimationTarget target;

    public AnimatorUpdateForwarder(AnimationTarget target) {
        this.target = target;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        target.applyValue(((Float) animation.getAnimatedValue()).floatValue());
    }
}
