/*
 * Pairs a function from MeasureUtils to PixelOffset with a FiniteSpec that animates that offset.
 */
package o

public data class Slide(
    val slideOffset: (MeasureUtils) -> PixelOffset,
    val animationSpec: FiniteSpec<PixelOffset>,
)
