/*
 * Exposes the Start arrangement as a five-argument function object, so it can be passed as a row
 * policy's position callback. invoke delegates to place, which forwards all arguments unchanged to
 * DefaultArrangement.Start.arrange.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

import kotlin.jvm.functions.Function5

internal object RowPlacer : Function5<Int, IntArray, LayoutDirection, Density, IntArray, Unit> {
    override fun invoke(
        totalSize: Int,
        size: IntArray,
        layoutDirection: LayoutDirection,
        density: Density,
        outPosition: IntArray
    ) = place(totalSize, size, layoutDirection, density, outPosition)

    fun place(
        totalSize: Int,
        size: IntArray,
        layoutDirection: LayoutDirection,
        density: Density,
        outPosition: IntArray
    ) = DefaultArrangement.Start.arrange(density, totalSize, size, layoutDirection, outPosition)
}
