package com.prirero.android.homefeed

import kotlin.math.roundToInt

import o.MutableState
import o.Density
import o.IntOffset

/**
 * The mask stops a negative y such as -40 from sign-extending into x.
 */
internal class CollapsingToolbarOffsetDensity(
    private val offset: MutableState<Float>
) : (Density) -> Any {
    // x is 0, y goes into the low 32 bits of the packed value
    override fun invoke(density: Density) =
        IntOffset.box(IntOffset.of(offset.value.roundToInt().toLong() and 0xffffffffL))
}
