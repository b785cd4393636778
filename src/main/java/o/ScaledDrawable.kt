/*
 * Wraps another drawable and fits it into this drawable's bounds without resizing the inner
 * drawable. When the bounds change, it works out a size multiplier with computeMultiplier and a
 * translation that centers the scaled content. Then draw applies that translation and scale to the
 * canvas before the inner drawable paints at its intrinsic size. Alpha, color filter, tint, level,
 * state and animation calls are passed straight to the inner drawable.
 */
package o

import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import coil.size.Scale
import kotlin.math.roundToInt

/**
 * Scales the bounds of a [Drawable] to match a size and scale.
 *
 * @param drawable The drawable to decorate.
 * @param scale The scale mode used to fit the drawable to its bounds.
 */
class ScaledDrawable(
    @JvmField var drawable: Drawable,
    @JvmField var scale: Scale,
) : Drawable(), Drawable.Callback, Animatable {

    /**
     * These three fields are written only by onBoundsChange and read by draw; their defaults leave
     * drawing unchanged until bounds are first set.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var scaleFactor = 1f

    init {
        // Registering as the callback lets the inner drawable's invalidate and schedule requests
        // reach whoever hosts this wrapper.
        drawable.callback = this
    }

    override fun draw(canvas: Canvas) {
        // Restoring in finally keeps the translation and scale from leaking into later drawing on
        // the same canvas, even if the inner draw throws.
        val saveCount = canvas.save()
        try {
            canvas.translate(offsetX, offsetY)
            canvas.scale(scaleFactor, scaleFactor)
            drawable.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getAlpha() = drawable.alpha

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = drawable.opacity

    override fun getColorFilter() = drawable.colorFilter

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun onBoundsChange(bounds: Rect) {
        val dWidth = drawable.intrinsicWidth
        val dHeight = drawable.intrinsicHeight

        // A drawable with no usable intrinsic size cannot be scaled proportionally, so it simply
        // fills the bounds with no transform.
        if (dWidth <= 0 || dHeight <= 0) {
            drawable.bounds = bounds
            offsetX = 0f
            offsetY = 0f
            scaleFactor = 1f
            return
        }

        // Calculate the size multiplier.
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()
        val multiplier = computeMultiplier(dWidth, dHeight, boundsWidth, boundsHeight, scale)

        // Calculate the offset that centers the scaled drawable in the current bounds.
        val left = ((boundsWidth - dWidth * multiplier) / 2.0).roundToInt()
        val top = ((boundsHeight - dHeight * multiplier) / 2.0).roundToInt()
        // The inner drawable stays at its intrinsic size at the origin, and all scaling happens on
        // the canvas in draw.
        drawable.setBounds(0, 0, dWidth, dHeight)

        // Save the translation and scale factor.
        offsetX = (bounds.left + left).toFloat()
        offsetY = (bounds.top + top).toFloat()
        scaleFactor = multiplier.toFloat()
    }

    override fun onLevelChange(level: Int) = drawable.setLevel(level)

    override fun onStateChange(state: IntArray) = drawable.setState(state)

    override fun getIntrinsicWidth() = drawable.intrinsicWidth

    override fun getIntrinsicHeight() = drawable.intrinsicHeight

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        scheduleSelf(what, `when`)
    }

    override fun setTint(tintColor: Int) {
        drawable.setTint(tintColor)
    }

    override fun setTintList(tint: ColorStateList?) {
        drawable.setTintList(tint)
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        drawable.setTintMode(tintMode)
    }

    override fun setTintBlendMode(blendMode: BlendMode?) {
        drawable.setTintBlendMode(blendMode)
    }

    override fun isRunning(): Boolean {
        // When the inner drawable is not Animatable, this reports false and start and stop do
        // nothing.
        val currentDrawable = drawable
        return currentDrawable is Animatable && currentDrawable.isRunning
    }

    override fun start() {
        val currentDrawable = drawable
        if (currentDrawable is Animatable) {
            currentDrawable.start()
        }
    }

    override fun stop() {
        val currentDrawable = drawable
        if (currentDrawable is Animatable) {
            currentDrawable.stop()
        }
    }
}
