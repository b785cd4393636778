package common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/** A check mark on a filled circle in the border color. */
class CheckmarkDrawable(markColor: Int?, private val borderColor: Int?) : StrokeDrawable(markColor) {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = borderColor ?: Color.TRANSPARENT }

    override fun drawLines(canvas: Canvas) {
        canvas.drawOval(insetBounds(), fill)
        canvas.drawPath(polyline(0.28f, 0.52f, 0.44f, 0.68f, 0.74f, 0.36f), paint)
    }
}
