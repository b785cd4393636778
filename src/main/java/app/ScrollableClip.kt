package app

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection

/**
 * Shadows up to this elevation survive clipping because the unclipped axis is inflated by it.
 */
private val maxElevation = dpOf(30.0f)

// Clips along the horizontal axis only; top and bottom are inflated so shadows up to maxElevation stay visible.
private val horizontalClip: UiModifier = UiModifier.withGraphicsLayer(
    shape = object : OutlineShape {
        override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: PixelDensity): ShapeOutline {
            // Converted to pixels; at density 2.0 the outline reaches 60px past each unclipped
            // edge.
            val inflate = density.toPx(maxElevation)
            val width = sizeWidth(size)
            val height = sizeHeight(size)
            return ShapeOutline.Rectangle(Bounds(0.0f, -inflate, width, height + inflate))
        }
    },
    clip = true,
)

// Clips along the vertical axis only; left and right are inflated so shadows up to maxElevation stay visible.
private val verticalClip: UiModifier = UiModifier.withGraphicsLayer(
    shape = object : OutlineShape {
        override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: PixelDensity): ShapeOutline {
            val inflate = density.toPx(maxElevation)
            val width = sizeWidth(size)
            val height = sizeHeight(size)
            return ShapeOutline.Rectangle(Bounds(-inflate, 0.0f, width + inflate, height))
        }
    },
    clip = true,
)

/**
 * Vertical clips top and bottom; every other orientation clips left and right.
 */
fun UiModifier.applyOrientation(orientation: Orientation): UiModifier =
    then(if (orientation == Orientation.Vertical) verticalClip else horizontalClip)
