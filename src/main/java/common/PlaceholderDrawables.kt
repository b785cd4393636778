/*
 * Builds a drawable of initials in white bold text, centred on a filled circle whose diameter is
 * the shorter side of its bounds.
 */
package common

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Stand-ins for a missing picture, such as a user's initials on a round grey background. */
object PlaceholderDrawables {

    @JvmStatic
    fun createInitialsDrawable(initials: String): Drawable = InitialsDrawable(initials)

    private class InitialsDrawable(private val initials: String) : Drawable() {
        private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF9E9E9E.toInt() }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }

        override fun draw(canvas: Canvas) {
            // Bounds of 100 by 60 give a radius of 30, with the circle centred in the wider box.
            val radius = minOf(bounds.width(), bounds.height()) / 2f
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint)
            // A radius of 30 gives a 24 px text size.
            textPaint.textSize = radius * 0.8f
            // Moves the baseline down by half of ascent plus descent, so the text's middle sits on
            // the circle's centre.
            val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(initials, bounds.exactCenterX(), baseline, textPaint)
        }

        override fun setAlpha(alpha: Int) {
            circlePaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // The filter goes to the circle paint only, so the text keeps its colour.
            circlePaint.colorFilter = colorFilter
        }

        // The corners outside the circle stay transparent.
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
