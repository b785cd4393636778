/*
 * Derives width and height size constraints for a view from its layout params or measured size,
 * optionally minus padding. It also removes pre-draw listeners even after the original observer is
 * no longer alive.
 */
package o

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

interface ViewLayoutSource<T : View> : LayoutSource {

    fun includePadding(): Boolean

    val view: T

    fun getWidthConstraint(): SizeConstraint? {
        // Missing layout params map to -1, which equals MATCH_PARENT, so the measured width is
        // used instead.
        val width = view.layoutParams?.width ?: -1

        return constraintOf(width, view.width, when (includePadding()) {
            true -> view.paddingLeft + view.paddingRight
            false -> 0
        })
    }

    fun getHeightConstraint(): SizeConstraint? {
        val height = view.layoutParams?.height ?: -1

        return constraintOf(height, view.height, when (includePadding()) {
            true -> view.paddingTop + view.paddingBottom
            false -> 0
        })
    }

    /**
     * WRAP_CONTENT takes precedence. Otherwise the declared size minus padding is used if
     * positive, then the measured size minus padding. For example, declared 100 with padding 20
     * gives Fixed(80); MATCH_PARENT with measured 300 and padding 20 gives Fixed(280).
     */
    private fun constraintOf(dimension: Int, actual: Int, padding: Int): SizeConstraint? {
        if (dimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return SizeConstraint.WrapContent
        }

        (dimension - padding).takeIf { it > 0 }?.let { return SizeConstraint.Fixed(it) }
        (actual - padding).takeIf { it > 0 }?.let { return SizeConstraint.Fixed(it) }

        // Null means no usable size yet, for example before the first layout, and the pre-draw
        // listener keeps waiting.
        return null
    }

    // Falls back to the view's current observer once the given one is no longer alive.
    fun removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
            return
        }
        view.viewTreeObserver.removeOnPreDrawListener(listener)
    }
}
