/*
 * Maps a bias in the range -1..1 to an offset inside leftover space, either for both axes at once
 * or for one axis alone. Each align call takes half the free space as the center offset and scales
 * it by (1 + bias), so -1 gives 0, 0 gives the center and 1 gives the full free space. The
 * horizontal bias is negated for right-to-left layouts. Equality and hashing both compare the bias
 * floats, so alignments with equal biases are interchangeable.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {

    // Places an item of the given size within the space: bias -1 is the start edge, 1 the end edge, mirrored for RTL.
    override fun align(
        size: Long,
        space: Long,
        direction: LayoutDirection
    ): Long {
        // Half the free space on each axis: a space width of 100 and a size width of 40 give 30,
        // so bias -1, 0 and 1 yield offsets 0, 30 and 60.
        val centerX = (MeasureUtils.width(space) - MeasureUtils.width(size)) / 2f
        val centerY = (MeasureUtils.height(space) - MeasureUtils.height(size)) / 2f

        // Negating the bias mirrors the position: in RTL, bias 1 becomes -1 and yields offset 0.
        val resolvedHorizontalBias = if (direction == LayoutDirection.Ltr) {
            horizontalBias
        } else {
            -1 * horizontalBias
        }

        // X goes into the upper 32 bits, and Y is masked to 32 bits so that a negative Y cannot
        // set the upper bits over X.
        return IntPoint.of(
            (centerX * (1 + resolvedHorizontalBias)).roundToInt().toLong() shl 32 or
                ((centerY * (1 + verticalBias)).roundToInt().toLong() and 0xFFFFFFFFL)
        )
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAlignment) return false

        // compareTo is used instead of == so that NaN equals NaN and 0.0 differs from -0.0, which
        // matches Float.hashCode.
        if (horizontalBias.compareTo(other.horizontalBias) != 0) return false
        if (verticalBias.compareTo(other.verticalBias) != 0) return false

        return true
    }

    class Horizontal(private val bias: Float) : Alignment.Horizontal {
        override fun align(start: Int, end: Int, direction: LayoutDirection): Int {
            val centerX = (end - start) / 2f

            val resolvedHorizontalBias = if (direction == LayoutDirection.Ltr) {
                bias
            } else {
                -1 * bias
            }

            return (centerX * (1 + resolvedHorizontalBias)).roundToInt()
        }

        override fun toString(): String {
            return "Horizontal(bias=$bias)"
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Horizontal) return false

            if (bias.compareTo(other.bias) != 0) return false

            return true
        }
    }

    class Vertical(private val bias: Float) : Alignment.Vertical {
        override fun align(start: Int, end: Int): Int {
            val centerY = (end - start) / 2f
            return (centerY * (1 + bias)).roundToInt()
        }

        override fun toString(): String {
            return "Vertical(bias=$bias)"
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vertical) return false

            if (bias.compareTo(other.bias) != 0) return false

            return true
        }
    }
}
