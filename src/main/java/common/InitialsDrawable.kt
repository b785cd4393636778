/*
 * Draws a string centred over a one-colour shape that fills the drawable's bounds. The builder
 * keeps only the text colour between calls, and build or buildRound picks a rectangle or an oval.
 */
package common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A person's initials drawn centred on a filled circle or rectangle of one colour. */
class InitialsDrawable private constructor(
    private val text: String,
    color: Int,
    textColor: Int,
    private val round: Boolean,
) : Drawable() {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val r = bounds
        if (round) {
            canvas.drawOval(r.left.toFloat(), r.top.toFloat(), r.right.toFloat(), r.bottom.toFloat(), fill)
        } else {
            canvas.drawRect(r, fill)
        }
        // The text scales with the shorter side, so bounds of 100 by 80 give a 32 px text size.
        textPaint.textSize = minOf(r.width(), r.height()) / 2.5f
        // Ascent is negative, so taking half of ascent plus descent from the centre puts the
        // glyphs' middle on it; ascent -30 and descent 8 put the baseline 11 px below the centre.
        val y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, r.exactCenterX(), y, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        private var textColor = Color.WHITE

        /**
         * beginConfig and endConfig return the same builder unchanged; only textColor changes its
         * state.
         */
        fun beginConfig(): Builder = this

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun endConfig(): Builder = this

        /**
         * A null text becomes empty, so only the shape is drawn.
         */
        fun build(text: String?, color: Int): InitialsDrawable = InitialsDrawable(text.orEmpty(), color, textColor, false)

        fun buildRound(text: String?, color: Int): InitialsDrawable = InitialsDrawable(text.orEmpty(), color, textColor, true)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
