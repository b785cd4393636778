/*
 * Supplies the toolbar colour as a boxed ColorValue, chosen again from the expanded state on every
 * call.
 */
package com.prirero.android.homefeed

import o.MutableState
import o.ColorValue

internal class CollapsingToolbarColorProvider(
    private val expanded: MutableState<Boolean>
) : () -> Any {
    override fun invoke(): Any {
        // ARGB colour moved into the upper 32 bits of the packed value
        val color = if (expanded.value) ColorValue.of((0xffffffffL and EXPANDED_COLOR) shl 32) else
            ColorValue.of((0xffffffffL and COLLAPSED_COLOR) shl 32)
        return ColorValue.box(color)
    }

    companion object {
        /**
         * Both constants fit in 32 bits, so the mask in invoke leaves them unchanged before the
         * shift.
         */
        private const val EXPANDED_COLOR = 4279769370L
        private const val COLLAPSED_COLOR = 3870405560L
    }
}
