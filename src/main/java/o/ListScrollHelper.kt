/*
 * Adapts a FontSource to LayoutCallbacks by reading density, scroll offset, scroll bounds and item
 * layout from its state values and passing scroll and animate requests on to it. The viewport size
 * is fixed at 100, and item lookups search the current layout items by index.
 */
package o

import kotlin.math.abs

class ListScrollHelper(
    private val source: FontSource
) : LayoutCallbacks {
    private val maxSize = 100

    override fun density() = source.density.value
    override fun scrollOffset() = source.scrollPosition.textStyle.value.offset
    override fun maxScrollValue() = source.scrollPosition.bounds.value.toInt()
    override fun firstVisibleIndex() = source.layoutInfo.value.items.lastOrNull()?.index ?: 0
    override fun itemCount() = source.layoutInfo.value.totalCount
    override fun viewportSize(): Int = maxSize

    override fun findItemAt(n: Int): Int? =
        source.layoutInfo.value.items.firstOrNull { it.index == n }?.offset

    override fun scrollBy(scrollingScope: ScrollingScope, x: Int, y: Int) =
        source.animate(x, y)

    override fun averageItemSize(n: Int, m: Int): Float {
        val it = source.layoutInfo.value.items
        // Integer average, so item sizes 10, 11 and 11 give 10.
        val avgPrev = it.sumOf { it.size }/it.size

        val diff = source.scrollPosition.textStyle.value.offset
        val last = source.scrollPosition.bounds.value.toInt()

        // Caps the extra step at one average item while keeping the sign of m; with avgPrev 50, n
        // 3, offset 1, m -80 and bounds 20, this gives 100 - 50 - 20 = 30.
        val lastDif = minOf(abs(m), avgPrev)
        return (avgPrev * (n - diff)).toFloat() + (if (m < 0) -lastDif else lastDif) - last
    }

    override suspend fun scroll(claimScroll: suspend (scope: ScrollingScope) -> Unit) =
        source.scroll(claimScroll)

}
