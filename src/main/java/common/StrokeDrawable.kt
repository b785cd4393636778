/*
 * Base for drawables that draw stroked line art in one color. draw sets the stroke width from the
 * current bounds, then calls drawLines, where subclasses build their paths with polyline and
 * insetBounds. A null color draws black, and setAlpha and setColorFilter act on the shared paint.
 */
package common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A drawable of stroked lines in one color, drawn by each subclass into its bounds. */
abstract class StrokeDrawable(color: Int?) : Drawable() {

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color ?: Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** A path through points given as fractions of the bounds. */
    protected fun polyline(vararg fractions: Float): Path {
        val b = bounds
        val path = Path()
        // Fractions come in x, y pairs: on bounds 100 wide and 200 tall at the origin, 0.5, 0.25
        // is the point (50, 50).
        for (i in fractions.indices step 2) {
            val x = b.left + b.width() * fractions[i]
            val y = b.top + b.height() * fractions[i + 1]
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        return path
    }

    protected fun insetBounds(): RectF {
        // Insetting by the whole stroke width keeps round caps and joins inside the bounds.
        val inset = paint.strokeWidth
        return RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
    }

    override fun draw(canvas: Canvas) {
        // One twelfth of the shorter side, at least 2: bounds of 48 by 60 give 4, and 12 by 12
        // give 2.
        paint.strokeWidth = maxOf(2f, minOf(bounds.width(), bounds.height()) / 12f)
        drawLines(canvas)
    }

    protected abstract fun drawLines(canvas: Canvas)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Always translucent, since only the lines are painted and the rest stays transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
