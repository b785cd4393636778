/*
 * Gives a shape corner a fixed dp radius that ignores the shape's size; equality and hashing
 * depend on the stored Dp alone.
 */
package ui

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class FixedDpCornerSize(private val delay: Dp): CornerSize, CornerSizeValue {
    /**
     * The rect argument is unused, so at density 2 a 10.dp corner yields 20f on any shape.
     */
    override fun toPx(
        rect: Size,
        density: Density
    ): Float = with(density) { delay.toPx() }

    override fun toString(): String {
        return "CornerSize(size = ${delay.value}.dp)"
    }

    override fun hashCode(): Int {
        return delay.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedDpCornerSize) return false

        if (delay != other.delay) return false

        return true
    }
}
