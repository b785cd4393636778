/*
 * Shows a remote image at full width as a header whose height follows the loaded image's
 * proportions. It builds a load request for the resolved URL and gets a painter from the shared
 * loader. A height limit is then derived from the painter's intrinsic size and the screen width.
 * Until the image reports Loaded, the limit is null and the header is held at 45 dp.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import coil.request.CachePolicy
import coil.size.Scale
import o.ContentScope
import o.DpValue
import o.ImageLoadRequest
import o.ImageScale
import o.ImageSize
import o.PainterImage
import o.RemoteImagePainter
import o.SharedImageLoader
import o.UiModifier
import o.derivedValueOf
import o.fillWidth
import o.heightRange
import o.localConfiguration
import o.localContext
import o.rememberImagePainter
import o.resolveImageUrl
import kotlin.math.max
import kotlin.math.min

internal class ParallaxHeaderImage(private val url: String) {

    @Composable
    internal fun Content(visible: ContentScope) {
        val uri = resolveImageUrl(url)
        val request = ImageLoadRequest.Builder(localContext.current)
            .apply {
                // The request writes to the disk cache but does not read from it, and it uses the
                // resolved URI as the cache key.
                diskCachePolicy = CachePolicy.WRITE_ONLY
                data = uri
                diskCacheKey = uri
            }
            .size(ImageSize.ORIGINAL)
            .apply {
                // Original size with FIT scaling lets intrinsicSize reflect the image's real
                // proportions for the height calculation.
                scale = Scale.FIT
            }
            .build()
        val painter = rememberImagePainter(
            request,
            SharedImageLoader.imageLoader()
        )
        val screenWidthDp = localConfiguration.current.screenWidthDp
        // Header height in dp: follows the image's aspect ratio, capped at width / 2.15 and never below 45
        val maxHeight = derivedValueOf(remember(painter, screenWidthDp) {
            {
                (painter.loadState.value as? RemoteImagePainter.LoadState.Loaded)?.let { loaded ->
                    val size = loaded.painter.intrinsicSize
                    val width = screenWidthDp.toFloat()
                    // Example: on a 360 dp screen, a 1000×500 image gives 180, which is capped to
                    // 167.4. The modifier below truncates that to 167.
                    max(45.0F, min(size.height / size.width * width, width / 2.15F))
                }
            }
        })
        // Crop fills the clamped box and cuts off whatever overflows it.
        val contentScale = ImageScale.Crop
        PainterImage(
            painter = painter,
            contentDescription = null,
            modifier = UiModifier.fillWidth()
                .heightRange(DpValue(45.0F), DpValue((maxHeight.value?.toInt() ?: 45).toFloat())),
            contentScale = contentScale
        )
    }
}
