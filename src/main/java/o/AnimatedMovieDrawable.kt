/*
 * Plays a Movie as a Drawable by rendering each frame into an offscreen software bitmap, then
 * drawing that bitmap onto the target canvas. start() stamps a start time; draw() maps elapsed
 * uptime to a movie time and keeps invalidating itself until stop() runs or the repeat limit
 * passes. updateBitmapSize() rebuilds the bitmap, scale and offset when bounds change, and
 * drawFrame() draws nothing until it has. Listeners in callbacks hear when playback starts and
 * ends.
 */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import coil.size.Scale
import coil.transform.PixelOpacity

/**
 * A [Drawable] that plays a [Movie] through a software bitmap.
 */
class AnimatedMovieDrawable(
    val movie: Movie,
    var config: Bitmap.Config,
    var scale: Scale
) : Drawable(), AnimatedDrawableCallback {

    /**
     * Drawn onto the bitmap after each movie frame, under the same frame scale, so it overlays the
     * frame in movie coordinates.
     */
    var picture: Picture? = null
    private var bitmap: Bitmap? = null
    /**
     * When true the bitmap is sized to the canvas without capping its scale at 1, and draw shrinks
     * the canvas by 1 / frameScale instead of stretching the bitmap.
     */
    var exactScale = false
    private var offsetX = 0f
    private var offsetY = 0f
    var frameTransformation: FrameTransformation? = null

    private var startTime = 0L
    private var running = false

    private var bitmapCanvas: Canvas? = null
    private var bitmapScale = 1f
    private var loopIteration = 0
    /**
     * Uptime sampled by draw only while running; after stop it keeps its last value, so later
     * draws show the same frame.
     */
    private var now = 0L

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val callbacks = mutableListOf<AnimatedDrawableCallback.Listener>()
    private val currentBounds = Rect()
    private val canvasBounds = Rect()
    private var frameScale = 1f
    /**
     * -1 repeats forever; otherwise playback lasts repeatCount + 1 passes, since loop index
     * repeatCount still counts as looping.
     */
    var repeatCount = -1
    var pixelOpacity = PixelOpacity.UNCHANGED

    init {
        // Canvas(bitmap) needs a mutable bitmap, which HARDWARE bitmaps are not, so that config is
        // refused on API levels that have it.
        require(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || config != Bitmap.Config.HARDWARE) {
            "Bitmap config must not be hardware."
        }
    }

    override fun draw(canvas: Canvas) {
        // Compute the movie time from the elapsed time; once the repeat count is exceeded the last frame is held.
        var loop: Boolean
        var currentTime: Int
        var duration = movie.duration()
        var looping = false
        // A zero duration is treated as a still frame: time 0 and no loop, so this draw ends by
        // calling stop.
        if (duration == 0) {
            loop = false
            currentTime = 0
        } else {
            loop = running
            if (loop) {
                now = SystemClock.uptimeMillis()
            }
            val nextTime = (now - startTime).toInt()
            // Example: duration 1000, repeatCount 1. At 1500 ms elapsed, loopIteration is 1 and
            // the time is 500; at 2500 ms it is 2, so the last frame (1000) is held and the
            // animation stops.
            loopIteration = nextTime / duration
            looping = repeatCount == -1 || loopIteration <= repeatCount
            loop = loop && looping
            currentTime = if (looping) nextTime - duration * loopIteration else duration
        }
        movie.setTime(currentTime)

        // With exact scaling the frame is rendered at the canvas size and scaled back down.
        if (exactScale) {
            canvasBounds.set(0, 0, canvas.width, canvas.height)
            updateBitmapSize(canvasBounds)

            val n = canvas.save()
            try {
                val scale = 1f / frameScale
                canvas.scale(scale, scale)

                drawFrame(canvas)
            } finally {
                canvas.restoreToCount(n)
            }
        } else {
            updateBitmapSize(bounds)
            drawFrame(canvas)
        }
        if (loop) {
            invalidateSelf()
        } else {
            stop()
        }
    }

    private fun drawFrame(canvas: Canvas) {
        val bitmapCanvas = bitmapCanvas ?: return
        val bitmap = bitmap ?: return

        // Draw the frame to the software bitmap.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val n = bitmapCanvas.save()
        try {
            bitmapCanvas.scale(frameScale, frameScale)
            movie.draw(bitmapCanvas, 0f, 0f, paint)
            picture?.draw(bitmapCanvas)
        } finally {
            bitmapCanvas.restoreToCount(n)
        }

        // Draw the software bitmap to the target canvas.
        val n2 = canvas.save()
        try {
            canvas.translate(offsetX, offsetY)
            canvas.scale(bitmapScale, bitmapScale)
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        } finally {
            canvas.restoreToCount(n2)
        }
    }

    override fun setAlpha(alpha: Int) {
        require(alpha in 0..255) { "Invalid alpha: $alpha" }
        paint.alpha = alpha
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return if (paint.alpha == 255 && (pixelOpacity == PixelOpacity.OPAQUE ||
                (pixelOpacity == PixelOpacity.UNCHANGED && movie.isOpaque))) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /** Scale the bitmap while maintaining the aspect ratio to fill the bounds. */
    private fun updateBitmapSize(newBounds: Rect) {
        // Unchanged bounds skip reallocation; bounds are stored before the size check, so a movie
        // with no valid size is not retried for the same bounds.
        if (currentBounds == newBounds) {
            return
        }
        currentBounds.set(newBounds)

        val canvasWidth = newBounds.width()
        val canvasHeight = newBounds.height()
        val movieWidth = movie.width()
        val movieHeight = movie.height()
        if (movieWidth <= 0 || movieHeight <= 0) {
            return
        }

        // Compute the scale the bitmap needs to be to match the canvas while maintaining
        // the bitmap's aspect ratio.
        val multiplier = SizeScaling.multiplier(
            movieWidth, movieHeight, canvasWidth, canvasHeight, scale)
        // Example: a multiplier of 2.5 gives frameScale 1 normally and 2.5 with exactScale, so a
        // 200x100 movie gets a 200x100 or 500x250 bitmap; normal-mode enlargement comes later
        // through bitmapScale.
        frameScale = (if (exactScale) multiplier else multiplier.coerceAtMost(1.0)).toFloat()

        // Sets the bitmap's size.
        val bitmapWidth = (movieWidth * frameScale).toInt()
        val bitmapHeight = (movieHeight * frameScale).toInt()
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config)
        this.bitmap?.recycle()
        this.bitmap = bitmap
        this.bitmapCanvas = Canvas(bitmap)

        if (exactScale) {
            bitmapScale = 1f
            offsetX = 0f
            offsetY = 0f
        } else {
            // Calculate the scaling and offset values needed to draw the software bitmap centered
            // in the bounds while keeping the correct aspect ratio.
            bitmapScale = SizeScaling.multiplier(
                bitmapWidth, bitmapHeight, canvasWidth, canvasHeight, scale).toFloat()
            // Centres the scaled bitmap: with bounds 400 wide at left 0, a 200-wide bitmap at
            // bitmapScale 1.5 spans 300, giving offsetX 50.
            offsetX = newBounds.left + (canvasWidth - bitmapWidth * bitmapScale) / 2
            offsetY = newBounds.top + (canvasHeight - bitmapHeight * bitmapScale) / 2
        }
    }

    override fun getIntrinsicWidth(): Int {
        return movie.width()
    }

    override fun getIntrinsicHeight(): Int {
        return movie.height()
    }

    override fun isRunning() = running

    override fun start() {
        // Calling start while already running changes nothing, so listeners are not notified
        // twice.
        if (running) {
            return
        }
        running = true
        loopIteration = 0

        startTime = SystemClock.uptimeMillis()
        for (i in callbacks.indices) {
            val callback = callbacks[i]
            callback.onAnimationStart(this)
        }
        invalidateSelf()
    }

    override fun stop() {
        // Only a running-to-stopped change notifies listeners, so repeated stop calls from draw do
        // not repeat onAnimationEnd.
        if (!running) {
            return
        }
        running = false

        for (i in callbacks.indices) {
            val callback = callbacks[i]
            callback.onAnimationEnd(this)
        }
    }

    companion object
}
