/*
 * Animates a view's layout height from its current measured height to a target over one second,
 * slowing toward the end.
 */
package common

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object HeightAnimator {

    /** Функция анимации сокрытия/показа */
    @JvmStatic
    fun animateHeight(
        view: View,
        finalValue: Int
    ) {
        val initialValue =  view.height

        // The view is shown first so the change is visible; it stays VISIBLE even when the final
        // height is zero.
        view.visibility = View.VISIBLE
        val valueAnimator =
            ValueAnimator.ofInt(initialValue, finalValue)
        valueAnimator.addUpdateListener {
            val layoutParams = view.layoutParams
            layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = 1000
        valueAnimator.start()
    }

}
