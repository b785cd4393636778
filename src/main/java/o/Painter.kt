/*
 * Base class for drawable content. paint() checks alpha, color filter and layout direction against
 * the values cached from the previous call and acts only on changes. It then insets the canvas to
 * the requested size, runs onDraw and reverses the inset. A subclass can take over an alpha or
 * filter change by returning true from its hook; otherwise a lazily created layer paint holds the
 * change, and onDraw then runs inside saveLayer.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {
    private var layer: LayerPaint? = null
    private var usingLayer = false
    
    private var alpha: Float = 1.0f
    
    private var colorFilter: ColorFilter? = null
    
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    
    protected open fun onAlphaChanged(alpha: Float): Boolean = false
    
    protected open fun onColorFilterChanged(colorFilter: ColorFilter?): Boolean =
        false
    
    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false
    
    abstract fun onDraw(contentScope: ContentScope)
    
    abstract fun intrinsicSize(): Long
    
    fun paint(
        scope: ContentScope,
        size: Long,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // A true result from onAlphaChanged means the subclass applies the alpha itself, so the
        // layer is left untouched.
        if (this.alpha != alpha) {
            if (!onAlphaChanged(alpha)) {
                // Alpha 1.0 needs no layer, so drawing goes direct; any other value, such as 0.5,
                // creates the layer if it is missing and sets its alpha.
                if (alpha == 1.0f) {
                    layer?.setAlpha(alpha)
                    usingLayer = false
                } else {
                    (layer ?: DefaultLayerPaint().also { layer = it }).setAlpha(alpha)
                    usingLayer = true
                }
            }
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            if (!onColorFilterChanged(colorFilter)) {
                if (colorFilter == null) {
                    layer?.setColorFilter(null)
                    usingLayer = false
                } else {
                    (layer ?: DefaultLayerPaint().also { layer = it }).setColorFilter(colorFilter)
                    usingLayer = true
                }
            }
            this.colorFilter = colorFilter
        }
        val layoutDirection = scope.layoutDirection()
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
        // Each inset amount is the canvas size minus the requested size. Example: a 200x100 canvas
        // with size 150x80 passes 50 and 20 as the last two inset values.
        val targetIntrinsicWidth = PackedSize.width(scope.canvasSize()) - PackedSize.width(
            size
        )
        val targetIntrinsicHeight = PackedSize.height(scope.canvasSize()) - PackedSize.height(
            size
        )
        scope.drawContext().transform().inset(0f, 0f, targetIntrinsicWidth, targetIntrinsicHeight)
        // Nothing is drawn at zero alpha or with a zero-area size, but the inset is still reversed
        // below.
        if (alpha > 0.0f &&
            PackedSize.width(size) > 0.0f &&
            PackedSize.height(size) > 0.0f) {
            if (usingLayer) {
                val bounds = Rects.of(
                    Offset.ZERO,
                    // width in the high 32 bits, height in the low 32 bits
                    PackedSize.from(
                        (PackedSize.width(size).toBits().toLong() shl 32) or
                            (PackedSize.height(size).toBits().toLong() and 0xffffffffL)
                    )
                )
                val contentDrawScope = scope.drawContext().canvas()
                val scopedLayer = (layer ?: DefaultLayerPaint().also { layer = it })
                // restore runs in finally, so it matches saveLayer even when onDraw throws.
                try {
                    contentDrawScope.saveLayer(bounds, scopedLayer)
                    onDraw(scope)
                } finally {
                    contentDrawScope.restore()
                }
            } else {
                onDraw(scope)
            }
        }
        // Negating the earlier amounts undoes the inset and leaves the transform as the caller had
        // it.
        val scaleX = -targetIntrinsicWidth
        val scaleY = -targetIntrinsicHeight
        scope.drawContext().transform().inset(0f, 0f, scaleX, scaleY)
    }
    
    private val drawCallback: (ContentScope) -> Unit = { scope ->
        onDraw(scope)
    }
}
