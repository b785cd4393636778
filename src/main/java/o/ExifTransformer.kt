package o

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import coil.decode.ExifOrientationPolicy

object ExifTransformer {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

  /** Return the EXIF info for [source] with the given [mimeType]. */
  fun readOrientation(
    mimeType: String?,
    source: ImageSource,
    policy: ExifOrientationPolicy,
  ): ExifInfo {
    if (!OrientationUtils.isSupported(policy, mimeType)) {
      return ExifInfo.DEFAULT
    }

    val exifInterface = ExifReader(ExifInputStream(source.peek().inputStream()))
    // Orientation values 2, 4, 5 and 7 are mirrored.
    val flipped = when (exifInterface.getAttributeInt("Orientation", 1)) {
      2, 7, 4, 5 -> true
      else -> false
    }
    val rotationDegrees = when (exifInterface.getAttributeInt("Orientation", 1)) {
      3, 4 -> 180
      5, 8 -> 270
      6, 7 -> 90
      else -> 0
    }

    return ExifInfo(flipped, rotationDegrees)
  }

  /** Apply [info] to [input]. */
  fun applyOrientation(input: Bitmap, info: ExifInfo): Bitmap {
    // Short circuit if no transformation is needed.
    if (!info.flipped && !OrientationUtils.isRotated(info)) return input

    val matrix = Matrix().apply {
      val x = input.width / 2f
      val y = input.height / 2f

      // Apply flipping and rotation about the center of the input.
      if (info.flipped) {
        // Mirroring is applied before rotation, so 7 is a flip followed by 90 degrees.
        postScale(-1f, 1f, x, y)
      }
      if (OrientationUtils.isRotated(info)) {
        postRotate(info.rotationDegrees.toFloat(), x, y)
      }

      // Ensure the output bitmap is entirely contained within the bounds.
      val bounds = RectF(0f, 0f, input.width.toFloat(), input.height.toFloat()).apply { mapRect(this) }
      // Rotating 100x50 by 90 about (50,25) maps the bounds to left 25, top -25, so this shifts by
      // (-25, 25).
      if (bounds.left != 0f || bounds.top != 0f) {
        postTranslate(-bounds.left, -bounds.top)
      }
    }

    // Falls back to ARGB_8888 when the input reports no config.
    val config = input.config ?: Bitmap.Config.ARGB_8888
    // Width and height trade places when the rotation turns the image sideways.
    val output = if (OrientationUtils.isSwapped(info)) {
      Bitmap.createBitmap(input.height, input.width, config)
    } else {
      Bitmap.createBitmap(input.width, input.height, config)
    }
    Canvas(output).drawBitmap(input, matrix, paint)
    // The input is recycled and must not be reused; an unchanged input is returned without
    // recycling.
    input.recycle()
    return output
  }
}
