/*
 * Returns each of a DisplayCutout's four safe-inset edges unchanged, one function per edge, in the
 * cutout's own units.
 */
package o

import android.view.DisplayCutout

object DisplayCutoutInsets {
    fun safeInsetLeft(cutout: DisplayCutout): Int = cutout.safeInsetLeft

    fun safeInsetTop(cutout: DisplayCutout): Int = cutout.safeInsetTop

    fun safeInsetRight(cutout: DisplayCutout): Int = cutout.safeInsetRight

    fun safeInsetBottom(cutout: DisplayCutout): Int = cutout.safeInsetBottom
}
