/*
 * Supplies one shared rectangle ShapeFactory. Its outline is a rectangle from the PackedPoint
 * origin that spans the given size, and it ignores layout direction and density.
 */
package app

import androidx.compose.ui.unit.LayoutDirection

object Shapes {
    @JvmStatic
    fun rectangle(): ShapeFactory {
        return rectangleShape
    }

    private val rectangleShape = object : ShapeFactory {
        override fun createOutline(iconSize: Long, layoutDirection: LayoutDirection, density: ScreenDensity): ShapeOutline {
            val bounds = BoundsUtils.of(PackedPoint.Companion.origin(), iconSize)
            return ShapeOutline.Rectangular(bounds)
        }

        override fun toString(): String {
            return "RectangleShape"
        }
    }
}
