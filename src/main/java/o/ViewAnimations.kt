/*
 * Each function wraps ObjectAnimator.ofFloat on one View property and returns the animator
 * unstarted, so the caller sets its duration and starts it, or plays several together in an
 * AnimatorSet.
 */
package o

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/** Animators of one view property, from one value to another. */
object ViewAnimations {
    fun animateScaleX(view: View, from: Float, to: Float): Animator = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to)

    fun animateScaleY(view: View, from: Float, to: Float): Animator = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to)

    fun animateY(view: View, from: Float, to: Float): Animator = ObjectAnimator.ofFloat(view, View.Y, from, to)

    fun animateAlpha(view: View, from: Float, to: Float): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to)
}
