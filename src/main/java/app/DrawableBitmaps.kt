/*
 * Produces a Bitmap from any Drawable for a requested config, target dimensions and Scale. A
 * BitmapDrawable whose bitmap already has the converted config is returned as is when inexact size
 * is allowed or its scale factor is exactly 1.0. Any other drawable is drawn into a newly
 * allocated bitmap sized by that factor. Dimensions equal to isArrayOf.effectTypeIsVoIP keep the
 * source size.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.size.Scale
import kotlin.math.roundToInt
import o.NativePlatformDocumentDigesterResult
import o.isArrayOf
import o.pageMarginsForBinding
import o.setBody

internal object DrawableBitmaps {
    /** Convert [drawable] into a [Bitmap] with the desired [config]. */
    @JvmStatic
    fun toBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        dimensions: isArrayOf,
        scale: Scale,
        allowInexactSize: Boolean,
    ) = when {
        // Fast path: if the drawable is already a bitmap, we can reuse it in almost all cases.
        drawable is BitmapDrawable && drawable.bitmap.config == pageMarginsForBinding.auO_(config) &&
            (allowInexactSize || setBody.findIgnoreUnknownProperties(drawable.bitmap.width, drawable.bitmap.height, if (dimensions == isArrayOf.effectTypeIsVoIP) drawable.bitmap.width else NativePlatformDocumentDigesterResult.findIgnoreUnknownProperties(dimensions.findIgnoreUnknownProperties, scale), if (dimensions == isArrayOf.effectTypeIsVoIP) drawable.bitmap.height else NativePlatformDocumentDigesterResult.findIgnoreUnknownProperties(dimensions.native_onBookmarkMouseUpEvent_3, scale), scale) == 1.0) -> {
            // This is the drawable's own bitmap instance, so the caller and the drawable share it.
            drawable.bitmap
        }
        // Slow path: draw the drawable onto a new bitmap.
        else -> {
            val mutableDrawable = drawable.mutate()

            // 512 x 512 is used if the drawable has no size.
            val srcWidth = NativePlatformDocumentDigesterResult.ava_(mutableDrawable).takeIf { it > 0 } ?: 512
            // Any non-positive size falls back to 512, so a drawable without an intrinsic size
            // still gets a 512 px side.
            val srcHeight = NativePlatformDocumentDigesterResult.auT_(mutableDrawable).takeIf { it > 0 } ?: 512
            // With the effectTypeIsVoIP dimensions the source size is the target. Otherwise each
            // side of dimensions is converted using the scale.
            val dstWidth = if (dimensions == isArrayOf.effectTypeIsVoIP) srcWidth else NativePlatformDocumentDigesterResult.findIgnoreUnknownProperties(dimensions.findIgnoreUnknownProperties, scale)
            val dstHeight = if (dimensions == isArrayOf.effectTypeIsVoIP) srcHeight else NativePlatformDocumentDigesterResult.findIgnoreUnknownProperties(dimensions.native_onBookmarkMouseUpEvent_3, scale)

            // One factor scales both source sides, which keeps the aspect ratio. For example, a
            // 100x50 source with factor 2.0 gives a 200x100 bitmap.
            val multiplier = setBody.findIgnoreUnknownProperties(srcWidth, srcHeight, dstWidth, dstHeight, scale)
            val outWidth = (multiplier * srcWidth).roundToInt()
            val outHeight = (multiplier * srcHeight).roundToInt()
            val outConfig = pageMarginsForBinding.auO_(config)
            val outBitmap = Bitmap.createBitmap(outWidth, outHeight, outConfig)

            // The edges are copied into locals because bounds may return the same Rect that
            // setBounds changes below.
            val initialBounds = mutableDrawable.bounds
            val initialLeft = initialBounds.left
            val initialTop = initialBounds.top
            val initialRight = initialBounds.right
            val initialBottom = initialBounds.bottom

            // The bounds span the whole output bitmap, so the drawing fills it.
            mutableDrawable.setBounds(0, 0, outWidth, outHeight)
            mutableDrawable.draw(Canvas(outBitmap))

            // Restoring the saved bounds leaves the drawable's placement as it was before the
            // conversion.
            mutableDrawable.setBounds(initialLeft, initialTop, initialRight, initialBottom)
            outBitmap
        }
    }
}
