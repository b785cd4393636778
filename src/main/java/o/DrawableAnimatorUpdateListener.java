/*
 * Copies each animation frame's float value into the held AnimatedValueDrawable and invalidates
 * it, so it redraws with that value.
 */
package o;

import android.animation.ValueAnimator;

public final class DrawableAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private AnimatedValueDrawable drawable;

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    AnimatedValueDrawable current = drawable;
    current.animatedValue = ((Float) animation.getAnimatedValue())
        .floatValue();
    current.invalidateSelf();
  }

  public DrawableAnimatorUpdateListener(AnimatedValueDrawable dotsDrawable) {
    drawable = dotsDrawable;
  }
}
