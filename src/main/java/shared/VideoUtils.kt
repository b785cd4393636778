package shared

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import o.PrireRoApplication
import java.io.File

/**
 * The video steps of an attachment: its length, a thumbnail, and a copy in the app's cache to
 * upload. No video transcoder is served here, so the copy keeps the picked file's encoding.
 */
object VideoUtils {

    @JvmStatic
    fun isVideoTooLong(uri: Uri, maxLengthMillis: Long): Boolean = durationMillis(uri) > maxLengthMillis

    @JvmStatic
    fun getVideoThumbnail(uri: Uri): Bitmap? = retrieve(uri) { it.frameAtTime }

    /** Copies the video into the cache and returns the copy's path. */
    @JvmStatic
    fun compressVideo(uri: Uri): String {
        val context = PrireRoApplication.instance
        val file = File(context.cacheDir, "attachment_video_${System.currentTimeMillis()}.mp4")
        val input = context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("No video at $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }

    private fun durationMillis(uri: Uri): Long =
        retrieve(uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() } ?: 0L

    private fun <T> retrieve(uri: Uri, read: (MediaMetadataRetriever) -> T): T {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(PrireRoApplication.instance, uri)
            return read(retriever)
        } finally {
            retriever.release()
        }
    }
}
