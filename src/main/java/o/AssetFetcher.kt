/*
 * Serves Android app assets as image data. The factory returns a fetcher only for URIs that
 * FetchUtils accepts as asset URIs. The fetcher opens the asset stream, attaches the asset path as
 * metadata, and reports a MIME type derived from the path together with DataSource.DISK.
 */
package o

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.decode.DataSource

class AssetFetcher(
    private val uri: Uri,
    private val context: FetchOptions,
) : Fetcher {
    override suspend fun fetch(): FetchOutcome {
        // Drops the first path segment and joins the rest, so segments "x", "img", "a.png" give
        // the asset path "img/a.png".
        val path = uri.pathSegments.drop(1).joinToString("/")
        val source = StreamBuffer(context.context.assets.open(path).asSource())
        val metadata = AssetPathMetadata(path)
        val imageSource = BufferedImageSource(source, FetchUtils.sourceContext(context.context), metadata)
        val mimeType = FetchUtils.getMimeType(MimeTypeMap.getSingleton(), path)

        return SourceFetchResult(imageSource, mimeType, DataSource.DISK)
    }

    class Factory : Fetcher.Factory {
        override fun create(data: Any, context: FetchOptions): Fetcher? {
            val uri = data as Uri

            if (FetchUtils.isAndroidAssetUri(uri)) {
                return AssetFetcher(uri, context)
            }

            return null
        }
    }
}
