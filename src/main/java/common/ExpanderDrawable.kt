package common

import android.graphics.Canvas

/** The downward chevron of a section that expands. */
class ExpanderDrawable(color: Int?) : StrokeDrawable(color) {
    override fun drawLines(canvas: Canvas) {
        canvas.drawPath(polyline(0.2f, 0.35f, 0.5f, 0.65f, 0.8f, 0.35f), paint)
    }
}
