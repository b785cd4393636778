package o

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.R

/**
 * ViewGroup that reports no children except while drawing, and draws them only
 * when one of its [OverlayView] children is an overlay.
 */
open class ChildFilteringViewGroup(context: Context) : ViewGroup(context) {

    // True while dispatchDraw draws the children; getChildCount() reports them only then.
    private var drawingOverlays = false

    init {
        // Lets children draw outside this zero-sized group.
        clipChildren = false
        setTag(R.id.hide_in_inspector_tag, true)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Do nothing
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always 0x0, and onLayout never positions the children.
        setMeasuredDimension(0, 0)
    }

    /**
     * Draws all children once, and only if at least one is an overlay. A child that is not an
     * OverlayView throws here.
     */
    override fun dispatchDraw(canvas: Canvas) {
        for (i in 0 until super.getChildCount()) {
            val child = getChildAt(i)
            val isOverlay = (child as OverlayView).isOverlay
            if (isOverlay) {
                drawingOverlays = true
                try {
                    super.dispatchDraw(canvas)
                } finally {
                    // Runs even when drawing throws, so the count goes back to zero.
                    drawingOverlays = false
                }
                break
            }
        }
    }

    /**
     * Code that walks children through the count sees none outside dispatchDraw.
     */
    override fun getChildCount(): Int = if (drawingOverlays) super.getChildCount() else 0

    fun drawChildFiltered(canvas: GraphicsCanvas, child: View, drawingTime: Long) {
        // Draws one child directly, without the count filter.
        super.drawChild(canvas.nativeCanvas, child, drawingTime)
    }
}
