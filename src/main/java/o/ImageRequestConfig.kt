/*
 * Bundles fifteen optional settings for an image request: the lifecycle, scheduler, scale and
 * precision, one coroutine dispatcher for each of the interceptor, fetcher, decoder and
 * transformation stages, an event listener, bitmap format flags, and the memory, disk and network
 * cache policies. Every field is nullable and read-only. equals and hashCode both walk the same
 * fifteen fields in the same order, so two instances built from equal values behave as the same
 * map key.
 */
package o

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import coil.request.CachePolicy
import coil.size.Precision
import coil.size.Scale
import kotlinx.coroutines.CoroutineDispatcher

class ImageRequestConfig(
    @JvmField internal val lifecycle: Lifecycle?,
    @JvmField val scheduler: Scheduler?,
    @JvmField val scale: Scale?,
    @JvmField internal val interceptorDispatcher: CoroutineDispatcher?,
    @JvmField internal val fetcherDispatcher: CoroutineDispatcher?,
    @JvmField internal val decoderDispatcher: CoroutineDispatcher?,
    @JvmField internal val transformationDispatcher: CoroutineDispatcher?,
    @JvmField internal val eventListener: RequestEvents.Listener?,
    @JvmField val precision: Precision?,
    @JvmField internal val bitmapConfig: Bitmap.Config?,
    @JvmField internal val allowHardware: Boolean?,
    @JvmField internal val allowRgb565: Boolean?,
    @JvmField internal val memoryCachePolicy: CachePolicy?,
    @JvmField internal val diskCachePolicy: CachePolicy?,
    @JvmField internal val networkCachePolicy: CachePolicy?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check accepts only exact ImageRequestConfig instances, which
        // keeps equals symmetric.
        if (other !is ImageRequestConfig) return false

        // Each field is compared with its own equals, and the chain stops at the first mismatch.
        return lifecycle == other.lifecycle &&
                scheduler == other.scheduler &&
                scale == other.scale &&
                interceptorDispatcher == other.interceptorDispatcher &&
                fetcherDispatcher == other.fetcherDispatcher &&
                decoderDispatcher == other.decoderDispatcher &&
                transformationDispatcher == other.transformationDispatcher &&
                eventListener == other.eventListener &&
                precision == other.precision &&
                bitmapConfig == other.bitmapConfig &&
                allowHardware == other.allowHardware &&
                allowRgb565 == other.allowRgb565 &&
                memoryCachePolicy == other.memoryCachePolicy &&
                diskCachePolicy == other.diskCachePolicy &&
                networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Starts at 0 and folds in each field as result * 31 + hash, with null counting as 0. With
     * only lifecycle set to hash h, the result is h * 31^14, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (lifecycle?.hashCode() ?: 0)
        result = 31 * result + (scheduler?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
        result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
        result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
        result = 31 * result + (eventListener?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
