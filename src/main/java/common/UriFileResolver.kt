package common

import android.content.Context
import android.net.Uri
import java.io.File

/** The file behind a picked image's URI: a file URI's own path, or a copy of a content URI in the cache. */
object UriFileResolver {
    @JvmStatic
    fun resolvePath(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path.orEmpty()
        val copy = File(context.cacheDir, uri.lastPathSegment.orEmpty().substringAfterLast('/').ifEmpty { "upload" })
        context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.path
    }
}
