package common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose content is clipped to rounded corners, or to an oval, with an optional
 * border along that edge.
 */
class RoundableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatImageView(context, attrs) {

    private var cornerRadius = 0f
    private var oval = false
    private val clip = Path()
    private val bounds = RectF()
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /** True once the background is clipped to the same shape as the image. */
    var backgroundMutated = false

    /** How the image repeats past its edges; the clip shows it at its scale type, as CLAMP does. */
    private var tileModeX: Shader.TileMode = Shader.TileMode.CLAMP
    private var tileModeY: Shader.TileMode = Shader.TileMode.CLAMP

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setOval(oval: Boolean) {
        this.oval = oval
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        border.strokeWidth = width
        invalidate()
    }

    fun setBorderColor(color: Int) {
        border.color = color
        invalidate()
    }

    fun setTileModeX(mode: Shader.TileMode) {
        tileModeX = mode
    }

    fun setTileModeY(mode: Shader.TileMode) {
        tileModeY = mode
    }

    /** With [mutate], the background is clipped to the image's shape too. */
    fun refreshBackgroundAttributes(mutate: Boolean) {
        clipToOutline = mutate
        outlineProvider = if (!mutate) ViewOutlineProvider.BACKGROUND else object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (oval) outline.setOval(0, 0, view.width, view.height)
                else outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!oval && cornerRadius <= 0f) {
            super.onDraw(canvas)
            return
        }
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        if (oval) clip.addOval(bounds, Path.Direction.CW) else clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (border.strokeWidth > 0f) canvas.drawPath(clip, border)
    }
}
