/*
 * Provides Uri extensions for video: a duration check, conversion into a file under the app's
 * external movies directory, and a thumbnail. Each one gets its context from
 * ContextHolder.instance. Every MediaMetadataRetriever used here is released in a finally block,
 * even when reading fails.
 */
package o

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import java.io.File

object AppBarLayoutBehavior {

    @Throws(Exception::class)
    fun Uri.isLongerThan(millis: Long): Boolean {
        val context = ContextHolder.instance.context
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, this@isLongerThan)
            // Missing duration metadata makes parseLong throw NumberFormatException, which
            // propagates after release runs.
            val duration = java.lang.Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
            return duration > millis
        } finally {
            retriever.release()
        }
    }

    fun Uri.getLocalVideoPath(): String? {
        val context = ContextHolder.instance.context
        // The output goes to a fixed subfolder and file name, at the source's dimensions read by
        // getVideoSize. The result is null when the conversion returns no file.
        val mediaFolder = File(context.baseContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "ExampleApp/Videos");
        val size = getVideoSize(this)
        val convertedVideo =
            VideoConverter.convertVideo(context, this, mediaFolder.path, "file.mp4", size.width, size.height)
        val path = convertedVideo?.absolutePath
        return path
    }

    fun Uri.getVideoThumbnail(): Bitmap? {
        return try {
            val context = ContextHolder.instance.context
            // This value is computed before the branch but is used as the path only by the pre-Q
            // call. A failure here still ends in null.
            val path = Duration.getVideoDuration(context, this@getVideoThumbnail)
            if (isAndroidQ()) {
                context.contentResolver.loadThumbnail(
                    this@getVideoThumbnail,
                    getVideoSize(this@getVideoThumbnail),
                    null
                )
            } else {
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
            }
        } catch (e: Exception) {
            // Any exception from either branch gives null instead of propagating.
            null
        }
    }

    private fun getVideoSize(uri: Uri): Size {
        val metaRetriever = MediaMetadataRetriever()
        try {
            metaRetriever.setDataSource(ContextHolder.instance.context, uri)
            // Missing height or width metadata falls back to "0", giving a 0x0 size. A non-numeric
            // value makes toInt throw, and release still runs.
            val height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
            val width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
            return Size(width.toInt(), height.toInt())
        } finally {
            metaRetriever.release()
        }
    }

}
