/*
 * Produces a blurred bitmap of a view by drawing it scaled down into a new bitmap and running
 * RenderScript's intrinsic blur over it. renderScript must be set before blur is called; instance
 * is a shared slot that callers fill.
 */
package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

/**
 * Blurs a snapshot of a view (the lock screens' background) with RenderScript's blur: the view
 * is drawn at a third of its size and blurred with a radius of 25.
 */
@Suppress("DEPRECATION")
class BlurHelper {
    @JvmField
    var renderScript: RenderScript? = null

    fun blur(view: View): Bitmap {
        require(view.width > 0 && view.height > 0) { "The view has no size yet" }
        // At 0.3 scale, a 1080 by 1920 view gives a 324 by 576 bitmap; tiny views still get at
        // least one pixel.
        val bitmap = Bitmap.createBitmap((view.width * DOWNSCALE).toInt().coerceAtLeast(1),
            (view.height * DOWNSCALE).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            scale(DOWNSCALE, DOWNSCALE)
            view.draw(this)
        }
        val script = renderScript ?: throw IllegalArgumentException("No RenderScript")
        val input = Allocation.createFromBitmap(script, bitmap)
        val output = Allocation.createTyped(script, input.type)
        val blurScript = ScriptIntrinsicBlur.create(script, Element.U8_4(script)).apply {
            setRadius(RADIUS)
            setInput(input)
            forEach(output)
        }
        // The blurred output overwrites the scaled bitmap, and then the script and both
        // allocations are released.
        output.copyTo(bitmap)
        blurScript.destroy()
        input.destroy()
        output.destroy()
        return bitmap
    }

    companion object {
        private const val DOWNSCALE = 0.3f
        private const val RADIUS = 25f

        @JvmField
        var instance: BlurHelper? = null
    }
}
