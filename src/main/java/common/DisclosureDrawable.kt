package common

import android.graphics.Canvas

/** The ">" chevron of a row that opens another screen. */
class DisclosureDrawable(color: Int?) : StrokeDrawable(color) {
    override fun drawLines(canvas: Canvas) {
        canvas.drawPath(polyline(0.35f, 0.2f, 0.65f, 0.5f, 0.35f, 0.8f), paint)
    }
}
