package shared

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import o.PrireRoApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

/** The image steps of an attachment: decode, compress, keep in the app's cache, and capture a view. */
object ImageUtils {

    private const val JPEG_QUALITY = 80

    /** Decodes the image at uri; when scaleDown is set, images larger than MAX_SIDE are sampled down. */
    @JvmStatic
    fun getBitmap(contentResolver: ContentResolver, uri: Uri, scaleDown: Boolean): Bitmap {
        val options = BitmapFactory.Options()
        if (scaleDown) {
            options.inJustDecodeBounds = true
            contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            var sampleSize = 1
            while (maxOf(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2
            }
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize
        }
        return contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("Not an image: $uri")
    }

    @JvmStatic
    fun compressToStream(bitmap: Bitmap): ByteArrayOutputStream =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }

    /** Writes the stream to a file of this name in the cache directory and returns its path. */
    @JvmStatic
    fun storeInCache(input: InputStream, fileName: String?): String {
        val file = File(PrireRoApplication.instance.cacheDir, fileName ?: "attachment_${System.currentTimeMillis()}.jpg")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }

    /** The view as it is drawn now. */
    @JvmStatic
    fun captureBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private const val MAX_SIDE = 2048
}
