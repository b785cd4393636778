package common

import app.ImageLoader

/** Builds the URL that a feed video plays from, resolved the way the feed's images are. */
object VideoUrls {
    @JvmStatic
    fun toUrlWithPath(url: String): String = ImageLoader.resolveUrl(url)
}
