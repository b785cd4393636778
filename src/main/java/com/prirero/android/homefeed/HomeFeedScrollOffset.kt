package com.prirero.android.homefeed

import kotlin.ranges.coerceIn

import o.MutableState
import o.Offset
import o.ScrollConnection

/**
 * Moves the toolbar offset by the scroll delta, kept within [-maxOffset, 0],
 * without consuming any of the scroll.
 */
class HomeFeedScrollOffset internal constructor(
    private val offset: MutableState<Float>,
    private val maxOffset: Float
) : ScrollConnection {
    /**
     * With maxOffset 40, offset -10 and delta -50 clamps to -40.
     */
    override fun onPreScroll(available: Long, source: Int): Long {

        val delta = Offset.y(available)
        offset.value = (offset.value + delta).coerceIn(-maxOffset, 0f)
        // Consuming zero leaves the whole delta to the child, so the feed still scrolls.
        return Offset.Companion.zero()
    }
}
