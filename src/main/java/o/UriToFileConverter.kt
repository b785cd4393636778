/*
 * Turns a local file URI into a File. It returns null for asset URIs, for schemes other than file,
 * for paths that don't start with '/', and for URIs with no path segment.
 */
package o

import android.content.ContentResolver
import android.net.Uri
import java.io.File

internal class UriToFileConverter : ValueConverter<Uri, File> {

    override fun convert(value: Uri, options: ConvertOptions): File? {
        return with (value) {
            if (isAndroidAssetUri() || (scheme != null && scheme != ContentResolver.SCHEME_FILE) || !path.orEmpty().startsWith('/') || firstPathSegment == null) {
                return null
            }

            // Dropping the scheme makes toString yield a path-like string instead of a "file:"
            // URI.
            val fileUri =  if (scheme != null) {
                buildUpon().scheme(null).build()
            } else {
                this
            }

            File(fileUri.toString())
        }
    }
}
