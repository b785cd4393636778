/*
 * The drawable is drawn through the zoom matrix. fitImage resets it to centre the whole image in
 * the padded area whenever the drawable or the size changes, which drops any zoom. Each pinch step
 * then scales it about the fingers' focus point, and scale tracks the zoom relative to that fitted
 * matrix.
 */
package o

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image view that the user zooms with two fingers, between its fitted size and four times it. */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            // The applied factor is the clamped change, not the detector's raw one: at scale 3.5 a
            // pinch factor of 1.5 gives newScale 4 and a factor of 4 / 3.5, about 1.14.
            val factor = newScale / scale
            scale = newScale
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = zoom
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    private fun fitImage() {
        val d = drawable ?: return
        val viewW = width - paddingLeft - paddingRight
        val viewH = height - paddingTop - paddingBottom
        // Before layout, or for a drawable with no intrinsic size, nothing is fitted;
        // onSizeChanged runs this again once the view has a size.
        if (viewW <= 0 || viewH <= 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        zoom.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, viewW.toFloat(), viewH.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        scale = 1f
        imageMatrix = zoom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true for every event keeps the view receiving the rest of the gesture.
        return true
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
    }
}
