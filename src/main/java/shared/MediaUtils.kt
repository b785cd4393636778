package shared

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import o.PrireRoApplication

/** What an attachment reads of a picked media item: its name as a path, and its MIME type. */
object MediaUtils {

    /** The display name of a content item (or the path of a file), whose last segment names its cached copy. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String {
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(0)?.let { return it }
                }
            }
        }
        return uri.path.orEmpty()
    }

    @JvmStatic
    fun getMimeType(uri: Uri): String? =
        PrireRoApplication.instance.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
}

fun String?.isImage(): Boolean = this?.startsWith("image/") == true

fun String?.isVideo(): Boolean = this?.startsWith("video/") == true
