/*
 * Wraps a DisplayDensity and adds a fixed LayoutDirection, forwarding every density, font-scale
 * and unit conversion to the base unchanged.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

class DelegatingDensity(private val base: DisplayDensity, override val layoutDirection: LayoutDirection) : LayoutDensityScope {
    /**
     * The custom getters read the base on every access rather than caching, so later changes in
     * the base show through.
     */
    override val density get() = base.density
    override val fontScale get() = base.fontScale

    override fun roundToPxSize(l: Long) = base.roundToPxSize(l)
    override fun toPx(f: Float) = base.toPx(f)
    override fun toPxFromDp(i: Int) = base.toPxFromDp(i)
    override fun toPxFromDpSize(l: Long) = base.toPxFromDpSize(l)
    override fun toSpFromPx(l: Long) = base.toSpFromPx(l)
    override fun toDp(f: Float) = base.toDp(f)
    override fun roundToPx(f: Float) = base.roundToPx(f)
    override fun toDpSizeFromPx(l: Long) = base.toDpSizeFromPx(l)
}
