/*
 * Relays each frame of a ValueAnimator to a NativeFormManagerCppProxy as a float value.
 */
package app;

import android.animation.ValueAnimator;

public final class AnimatorFloatListener implements ValueAnimator.AnimatorUpdateListener {
    public final NativeFormManagerCppProxy receiver;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Unboxing assumes the animator yields Float values; any other value type throws
        // ClassCastException.
        this.receiver.setAnimatedValue(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    public AnimatorFloatListener(NativeFormManagerCppProxy nativeFormManagerCppProxy) {
        this.receiver = nativeFormManagerCppProxy;
    }
}
