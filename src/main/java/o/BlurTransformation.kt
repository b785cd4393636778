/*
 * Glide bitmap transformation that draws the source at half scale into a pooled bitmap, tints it
 * with a translucent white wash and blurs it in place with a RenderScript intrinsic. transform
 * gets the target from the pool, drawBlurred paints and tints it, and blurBitmap runs the blur,
 * creating and destroying its RenderScript objects on every call. If RenderScript throws, the
 * tinted but unblurred bitmap is returned.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource as TransformedBitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class BlurTransformation(private val context: Context) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        // The target size comes from the source scaled by BITMAP_SCALE, so a 400x300 source yields
        // a 200x150 bitmap.
        val toBlur: Bitmap = pool.get(
            (bitmap.width * BITMAP_SCALE).toInt(),
            (bitmap.height * BITMAP_SCALE).toInt(),
            Bitmap.Config.ARGB_8888
        )
        // An alpha of 90 out of 255 lays a white wash, about 35 percent opaque, over the scaled
        // image before blurring.
        return drawBlurred(context, bitmap, toBlur, Color.argb(90, 255, 255, 255))?.run {
            TransformedBitmap(this, pool)
        }?.get()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("blur transformation".toByteArray())
    }

    @Synchronized
    private fun drawBlurred(
        context: Context,
        overlay: Bitmap?,
        toBlur: Bitmap,
        color: Int
    ): Bitmap? {
        return overlay?.let { bitmap ->
            val canvas = Canvas(toBlur)
            // Scaling the canvas by the same factor as the target makes the whole source fit into
            // the smaller bitmap.
            canvas.scale(BITMAP_SCALE, BITMAP_SCALE)
            val paint = Paint().apply {
                flags = Paint.FILTER_BITMAP_FLAG
            }
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            canvas.drawColor(color)
            try {
                blurBitmap(context, toBlur)
            } catch (e: RSRuntimeException) {
                // On a RenderScript failure the result is the tinted, unblurred bitmap.
                toBlur
            }
        } ?: toBlur
    }

    @Throws(RSRuntimeException::class)
    private fun blurBitmap(context: Context, toBlur: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var script: ScriptIntrinsicBlur? = null

        try {
            rs = RenderScript.create(context)
            rs!!.setMessageHandler(RenderScript.RSMessageHandler())
            input = Allocation.createFromBitmap(rs, toBlur, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            output = Allocation.createTyped(rs, input!!.type)
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script!!.setInput(input)
            script!!.setRadius(BLUR_RADIUS)
            script!!.forEach(output)
            // Copying the output back means the blur overwrites toBlur, which is also the value
            // returned.
            output!!.copyTo(toBlur)
            return toBlur
        } finally {
            rs?.destroy()
            input?.destroy()
            output?.destroy()
            script?.destroy()
        }
    }

    companion object {
        /**
         * ScriptIntrinsicBlur accepts radii up to 25, so this is the strongest blur it allows.
         */
        private const val BLUR_RADIUS = 25f
        private const val BITMAP_SCALE = 0.5f
    }
}
