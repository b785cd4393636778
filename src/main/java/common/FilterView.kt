/*
 * Draws a checkable filter chip whose look depends on a single progress value between 0 and 1,
 * where isChecked is true only at exactly 1. setChecked and toggle jump progress directly, while
 * animateChecked moves it with a ValueAnimator that redraws on each frame. onMeasure builds the
 * one-line text layout, the content band height and the rounded outline, and onDraw relies on all
 * three, so a measure pass must run before the first draw. As progress rises, the filled circle
 * grows from thumb size until it covers the chip, the text slides and blends toward the selected
 * colour, and the thumb drawable scales in at the far end.
 */
package common

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.Checkable
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.ColorUtils as ColorBlender
import com.prirero.android.R
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class FilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    private val interpolator: Interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
    private val strokePaint: Paint
    private val textPaint: TextPaint
    private val thumbPaint: Paint
    private val thumbDrawable: Drawable
    private val backgroundDrawable: Drawable
    private val padding: Int
    private val maxCornerRadius: Float

    private var color: Int = 0
    private var selectedTextColor: Int = 0
    private var defaultTextColor: Int = 0
    private var typeface: Typeface = Typeface.DEFAULT

    private var text: CharSequence = ""
    private lateinit var textLayout: StaticLayout
    private var progress: Float = 0.toFloat()
    private var animator: ValueAnimator? = null
    private var viewHeight: Int = 0
    private var showThumb = true

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FilterView, R.attr.filterViewStyle, R.style.DefaultFilters)

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = a.getDimensionOrThrow(11)
            style = Paint.Style.STROKE
        }

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // defaultTextColor is still 0 here; onDraw sets the text colour again on every frame.
            color = defaultTextColor
            textSize = a.getDimensionOrThrow(0)
            letterSpacing = a.getFloat(7, 0f)
            typeface = this@FilterView.typeface
        }

        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Bounds are centred on the origin so the thumb can be scaled around its middle
        thumbDrawable = a.getDrawableOrThrow(8).apply {
            setBounds(-intrinsicWidth / 2, -intrinsicHeight / 2, intrinsicWidth / 2, intrinsicHeight / 2)
        }

        backgroundDrawable = a.getDrawableOrThrow(10).apply {
            callback = this@FilterView
        }

        padding = when {
            a.hasValue(2) -> a.getDimensionPixelSize(2, 0)
            else -> throw IllegalArgumentException("Attribute not defined in set.")
        }

        // Runs before any animator exists, so it only sets progress to 0 or 1.
        setChecked(a.getBoolean(3, false))

        val showThumb = a.getBoolean(12, true)
        if (this.showThumb != showThumb) {
            this.showThumb = showThumb
            requestLayout()
        }

        maxCornerRadius = a.getDimension(9, 0f)
        a.recycle()

        // Clips all drawing to the rounded outline built in onMeasure, which trims the fill circle
        // once its radius grows past the chip.
        clipToOutline = true
    }

    /**
     * The fill and the outline stroke share this colour, and a redraw is posted only when the
     * colour changes.
     */
    fun setColor(color: Int) {
        if (this.color != color) {
            this.color = color
            thumbPaint.color = color
            strokePaint.color = color
            postInvalidateOnAnimation()
        }
    }

    /**
     * A value of 0 leaves the thumb untinted, and onDraw then keeps the text at the default
     * colour. No redraw is posted, so the change appears on the next draw.
     */
    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
        if (color != 0) {
            thumbDrawable.mutate().setTint(color)
        }
    }

    fun setDefaultTextColor(color: Int) {
        defaultTextColor = color
    }

    fun setTypeface(typeface: Typeface) {
        if (this.typeface != typeface) {
            this.typeface = typeface
            textPaint.typeface = typeface
            requestLayout()
            postInvalidateOnAnimation()
        }
    }

    /**
     * Also used as the content description for accessibility; the new width and height come from
     * the layout pass this requests.
     */
    fun setText(value: CharSequence) {
        text = value
        contentDescription = value
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Horizontal space that is not text: four paddings, both stroke widths and, if shown, the
        // thumb width. For example, padding 8, stroke 1 and thumb 24 give 32 + 2 + 24 = 58.
        val fullPadding = (padding shl 2) + (strokePaint.strokeWidth * 2).toInt() + if (showThumb) thumbDrawable.intrinsicWidth else 0
        // Without a width constraint the text is laid out in a fixed width
        val specSize = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> 1000
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec) - fullPadding
            else -> MeasureSpec.getSize(widthMeasureSpec) - fullPadding
        }
        // Builds a single ellipsized line centred within specSize; the older constructor's last
        // argument is the ellipsis width.
        textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, specSize).apply {
                setAlignment(Layout.Alignment.ALIGN_CENTER)
                setLineSpacing(0f, 1f)
                setIncludePad(true)
                setMaxLines(1)
                setEllipsize(TextUtils.TruncateAt.END)
            }.build()
        } else {
            StaticLayout(
                text, 0, text.length, textPaint, specSize,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, true,
                TextUtils.TruncateAt.END, specSize
            )
        }

        // Height of the content band; onDraw and the outline use this rather than the view height,
        // which may be raised to the minimum height.
        viewHeight = padding + textLayout.height + padding

        val textWidth = textLayout.maxLineWidth
        val textStartOffset = (specSize - textWidth) / 2

        // The centring margin is added only when it is no wider than the text. With specSize 300
        // and text 200, the margin is 50, giving a width of fullPadding + 250. With specSize 1000,
        // the margin of 400 exceeds 200 and is dropped.
        val newWidth = fullPadding + textWidth + if (textWidth < textStartOffset) 0 else textStartOffset

        setMeasuredDimension(newWidth, viewHeight.coerceAtLeast(suggestedMinimumHeight))

        // Covers only the band; onDraw translates the canvas so the band is centred vertically.
        backgroundDrawable.setBounds(0, 0, newWidth, viewHeight)

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Clamped to half the band height so the corners form at most a pill, and the band
                // is centred within the actual view height.
                val corner = this@FilterView.maxCornerRadius.coerceAtMost(viewHeight / 2f)
                val top = ((view.height - viewHeight) / 2).coerceAtLeast(0)
                outline.setRoundRect(0, top, view.width, top + viewHeight, corner)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val topOffset = ((height - viewHeight) / 2f).coerceAtLeast(0f)
        val savedCount = canvas.save()
        canvas.translate(0f, topOffset)
        try {
            val strokeWidth = strokePaint.strokeWidth
            val thumbRadius = thumbDrawable.intrinsicWidth / 2f
            val backgroundOffset = strokeWidth / 2f
            // The stroke is inset by half its width, so the radius is clamped against the reduced
            // height.
            val radius = maxCornerRadius.coerceAtMost((viewHeight - strokeWidth) / 2f)
            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            // Once progress reaches 1, the circle covers the whole chip, so the outline stroke is
            // skipped.
            if (progress < 1f) {
                canvas.drawRoundRect(
                    backgroundOffset, backgroundOffset, width - backgroundOffset, viewHeight - backgroundOffset, radius, radius, strokePaint
                )
            }

            // The circle's centre stays on the thumb spot at the start edge (mirrored in RTL), and
            // its radius runs from stroke + thumb radius up to the full width. With width 200,
            // stroke 1 and thumb radius 12, progress 0.5 gives 13 + 187 * 0.5 = 93.5.
            if (showThumb) {
                val thumbStartX = width.toFloat()
                val thumbEndX = strokeWidth + thumbRadius
                val thumbPadding = padding + thumbEndX
                canvas.drawCircle(
                    if (isRtl) (width - thumbPadding) else thumbPadding, viewHeight / 2f, thumbEndX + (thumbStartX - thumbEndX) * progress, thumbPaint
                )
            } else {
                // Without a thumb, the whole pill is filled at every progress.
                canvas.drawRoundRect(
                    backgroundOffset, backgroundOffset, width - backgroundOffset, viewHeight - backgroundOffset, radius, radius, thumbPaint
                )
            }

            // The layout centres the line inside its own width, so this margin is subtracted to
            // start the text at the computed x.
            val textWidthOffset = (textLayout.width - textLayout.maxLineWidth) / 2

            // The else branch reads 1f - progress, so in LTR the text starts after the thumb space
            // and slides to the start as progress reaches 1. In RTL it moves the other way. A
            // thumb 24 wide at progress 0.25 in LTR gives 18.
            val textOffsetX = if (showThumb) thumbDrawable.intrinsicWidth * if (isRtl) progress else 1f - progress else 0f
            val textAnimOffset = textOffsetX + strokeWidth + padding * 2f - textWidthOffset
            val textAnimOffsetY = (viewHeight - textLayout.height) / 2f
            // Blends only when a selected colour is set and progress is above 0.
            textPaint.color = if (selectedTextColor == 0 || progress <= 0f) {
                defaultTextColor
            } else {
                ColorBlender.blendARGB(defaultTextColor, selectedTextColor, progress)
            }
            val textSavedCount = canvas.save()
            canvas.translate(textAnimOffset, textAnimOffsetY)
            try {
                textLayout.draw(canvas)
            } finally {
                canvas.restoreToCount(textSavedCount)
            }

            // The thumb sits at the far end from the circle's centre and is scaled by progress
            // about its centre, which its origin-centred bounds allow.
            if (showThumb && progress > 0) {
                val thumbAnimOffset = width - strokeWidth - padding - thumbRadius
                val thumbX = if (isRtl) width - thumbAnimOffset else thumbAnimOffset
                val thumbY = viewHeight / 2f
                val thumbSavedCount = canvas.save()
                canvas.translate(thumbX, thumbY)
                try {
                    val thumbScale = progress
                    val scaleSavedCount = canvas.save()
                    canvas.scale(thumbScale, thumbScale, 0f, 0f)
                    try {
                        thumbDrawable.draw(canvas)
                    } finally {
                        canvas.restoreToCount(scaleSavedCount)
                    }
                } finally {
                    canvas.restoreToCount(thumbSavedCount)
                }
            }
            // Drawn last so it lies over the fill, text and thumb.
            backgroundDrawable.draw(canvas)
        } finally {
            // Each save is paired with a restoreToCount in a finally block, so the canvas stays
            // balanced even if a draw throws.
            canvas.restoreToCount(savedCount)
        }
    }

    /**
     * Starts from the current progress, so reversing mid-animation continues from the point
     * reached. Listeners are removed before cancel, because cancel also ends the animator and the
     * old end listener would otherwise snap progress to the old target.
     */
    fun animateChecked(checked: Boolean) {
        val target = if (checked) 1f else 0f

        if (target != progress) {
            animator?.removeAllListeners()
            animator?.cancel()
            animator = ValueAnimator.ofFloat(progress, target).apply {
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    if (this@FilterView.progress != progress) {
                        this@FilterView.progress = progress
                        postInvalidateOnAnimation()
                    }
                }

                // Forces the exact target at the end, so isChecked can compare equal to 1.
                addListener(EndListener {
                    if (this@FilterView.progress != target) {
                        this@FilterView.progress = target
                        postInvalidateOnAnimation()
                    }
                })
                this.interpolator = this@FilterView.interpolator
                duration = if (checked) 350L else 200L
                start()
            }
        }
    }

    /**
     * False throughout an animation, even one heading to checked.
     */
    override fun isChecked() = progress == 1f

    /**
     * Any nonzero progress, including a value partway through an animation, jumps to 0 without
     * animating.
     */
    override fun toggle() {
        val target = if (progress == 0f) 1f else 0f
        if (progress != target) {
            progress = target
            postInvalidateOnAnimation()
        }
    }

    /**
     * Lets the background's invalidations, routed through the callback set in init, redraw this
     * view.
     */
    override fun verifyDrawable(who: Drawable) = super.verifyDrawable(who) || who === backgroundDrawable

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        backgroundDrawable.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        backgroundDrawable.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        backgroundDrawable.setHotspot(x, y)
    }

    /**
     * Stops any running animation first, with its listeners removed so its end callback cannot
     * overwrite the new value.
     */
    override fun setChecked(checked: Boolean) {
        animator?.removeAllListeners()
        animator?.cancel()
        val target = when {
            checked -> 1f
            else -> 0f
        }
        if (progress != target) {
            progress = target
            postInvalidateOnAnimation()
        }
    }

    /**
     * Reacts only to the end of an animation; a null callback does nothing.
     */
    private class EndListener(val onEnd: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    companion object {
        /**
         * Widest line of the layout, truncated to an int.
         */
        private inline val StaticLayout.maxLineWidth: Int
            get() {
                var maxWidth = 0f
                for (index in 0 until lineCount) {
                    maxWidth = maxWidth.coerceAtLeast(getLineWidth(index))
                }
                return maxWidth.toInt()
            }
    }
}
