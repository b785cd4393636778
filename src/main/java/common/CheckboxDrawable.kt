package common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/** A square box in the border color with a check mark in the mark color. */
class CheckboxDrawable(markColor: Int?, borderColor: Int?) : StrokeDrawable(markColor) {
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderColor ?: Color.BLACK
        style = Paint.Style.STROKE
    }

    override fun drawLines(canvas: Canvas) {
        border.strokeWidth = paint.strokeWidth
        canvas.drawRect(insetBounds(), border)
        canvas.drawPath(polyline(0.25f, 0.52f, 0.42f, 0.7f, 0.76f, 0.32f), paint)
    }
}
