/*
 * Small helpers for an image-loading pipeline built on Coil types. They pick bitmap configs by API
 * level and attach one RequestManager per View through a view tag. They also map ImageView scale
 * types and URLs to Coil scales and MIME types, parse header lines, and size the memory cache from
 * the device's memory class. The private top-level values are computed once at class
 * initialization and exposed through read-only properties.
 */
package common

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import coil.base.R
import coil.decode.DataSource
import coil.size.Scale
import okhttp3.Headers
import java.io.Closeable
import java.io.File

/**
 * RGBA_F16 requires API 26 (O), so older devices offer ARGB_8888 alone.
 */
private val SUPPORTED_CONFIGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
} else {
    arrayOf(Bitmap.Config.ARGB_8888)
}

/**
 * HARDWARE bitmaps also require API 26; below that the default falls back to ARGB_8888.
 */
private val DEFAULT_CONFIG = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    Bitmap.Config.HARDWARE
} else {
    Bitmap.Config.ARGB_8888
}

private val EMPTY_HEADERS = Headers.Builder().build()

internal fun View.getRequestManager(): RequestManager {
    // Double-checked lookup: the tag is read without a lock, then read again inside
    // synchronized(this), so two racing callers do not both create a manager. The new manager is
    // registered as an attach-state listener before it is stored in the tag.
    return getTag(R.id.coil_request_manager) as? RequestManager ?: synchronized(this) {
        getTag(R.id.coil_request_manager) as? RequestManager ?: run {
            val newRequest = RequestManager(this)
            addOnAttachStateChangeListener(newRequest)
            setTag(R.id.coil_request_manager, newRequest)
            newRequest
        }
    }
}

internal fun DataSource.emoji(): String {
    // MEMORY_CACHE and MEMORY share one string; the NETWORK string ends with a trailing space.
    return when (this) {
        DataSource.MEMORY_CACHE -> "\uD83E\uDDE0"
        DataSource.MEMORY -> "\uD83E\uDDE0"
        DataSource.DISK -> "\uD83D\uDCBE"
        DataSource.NETWORK -> "\u2601\uFE0F "
    }
}

/**
 * Prefers the bitmap's pixel width, falling back to intrinsicWidth for other drawables or a
 * BitmapDrawable without a bitmap.
 */
internal fun Drawable.getDrawableWidth(): Int = (this as? BitmapDrawable)?.bitmap?.width ?: intrinsicWidth

internal fun Drawable.getDrawableHeight(): Int = (this as? BitmapDrawable)?.bitmap?.height ?: intrinsicHeight

internal fun Drawable.isVectorDrawable() = this is VectorDrawable || this is SupportVectorDrawable

internal fun Closeable.closeQuietly() {
    // RuntimeExceptions from close are rethrown; only other exceptions are swallowed.
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
    }
}

internal fun ImageView.getCoilScale(): Scale {
    // The four fit-style types keep the whole image inside the view and map to FIT; CENTER_CROP,
    // CENTER, FIT_XY and MATRIX map to FILL.
    return when (scaleType) {
        ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER_INSIDE -> Scale.FIT
        else -> Scale.FILL
    }
}

internal fun MimeTypeMap.getMimeTypeFromUrl(url: String?): String? {
    if (url.isNullOrBlank()) return null

    // For "a/photo.jpg?w=1#top" the steps give "a/photo.jpg?w=1", then "a/photo.jpg", "photo.jpg"
    // and "jpg"; a last segment without a dot gives an empty extension.
    val extension = url.substringBeforeLast('#') // Strip the fragment.
        .substringBeforeLast('?') // Strip the query.
        .substringAfterLast('/') // Get the last path segment.
        .substringAfterLast('.', missingDelimiterValue = "") // Get the file extension.

    return getMimeTypeFromExtension(extension)
}

internal fun Uri.getFirstPathSegment(): String? {
    return pathSegments.firstOrNull()
}

/**
 * Keeps only the night bits of uiMode, yielding UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
 * UI_MODE_NIGHT_UNDEFINED.
 */
internal inline val Configuration.nightMode: Int get() = uiMode and Configuration.UI_MODE_NIGHT_MASK

internal val supportedConfigs: Array<Bitmap.Config> get() = SUPPORTED_CONFIGS

internal val defaultConfig: Bitmap.Config get() = DEFAULT_CONFIG

internal fun Headers?.orEmpty(): Headers = this ?: EMPTY_HEADERS

internal inline fun RequestTags?.orDefault(): RequestTags = this ?: RequestTags.EMPTY

internal inline fun RequestParameters?.orDefault(): RequestParameters = this ?: RequestParameters.EMPTY

internal val isMain: Boolean get() = Looper.myLooper() == Looper.getMainLooper()

/**
 * mkdirs runs on every access, so the directory is recreated if it was deleted; its result is
 * ignored.
 */
internal inline val Context.safeCacheDir: File get() = cacheDir.apply { mkdirs() }

/** Clamps the parsed number to 0..Int.MAX_VALUE; returns -1 if the text is not a number. */
internal fun String.toIntOrOverflow(): Int {
    // Parsing as Long first: "3000000000" gives Int.MAX_VALUE, "-5" gives 0, and "12a" or a number
    // beyond Long range gives -1.
    val longCode = toLongOrNull() ?: return -1
    return when {
        longCode > Int.MAX_VALUE -> Int.MAX_VALUE
        longCode < 0 -> 0
        else -> longCode.toInt()
    }
}

internal inline fun EntryStore.Editor.abortQuietly() {
    try {
        abort()
    } catch (exception: Exception) {
    }
}

/**
 * Only an enabled FlaggedTarget counts as used; null and any other Target give false.
 */
internal val Targets.Target?.isUsed: Boolean get() = this is FlaggedTarget && enabled

internal val Targets.Target?.valueOrNone: TargetValue get() = if (this is FlaggedTarget) value else TargetValue.NONE

internal fun SizeSpec.matchesScale(scale: Scale): Int {
    // A Pixels spec returns its pixel count; otherwise the scale picks a sentinel, MIN_VALUE for
    // FILL and MAX_VALUE for FIT, which isUnbounded recognizes.
    if (this is SizeSpec.Pixels) return px
    return when (scale) {
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}

/**
 * Matches file-scheme URIs whose path starts with the android_asset segment, such as
 * /android_asset/img.png.
 */
internal inline val Uri.isAndroidAsset get() = scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

internal inline fun Headers.Builder.addHeaderLine(line: String) = apply {
    // Splits at the first colon: "X-A: b:c" gives name "X-A" and value " b:c". The name is
    // trimmed, but the value is passed with its leading space. A line without a colon fails
    // require with IllegalArgumentException.
    val index = line.indexOf(':')
    require(index != -1) { "Unexpected header: $line" }
    addUnsafeNonAscii(line.substring(0, index).trim(), line.substring(index + 1))
}

/** Returns the given fraction of the app's memory class, in bytes. */
internal fun strongMemoryCacheSize(context: Context, percent: Double): Int {
    // Large-heap apps use largeMemoryClass; if the service lookup or anything else throws, 256 is
    // assumed.
    val memoryClass = try {
        val am = SystemServices.getSystemService(context, ActivityManager::class.java)!!
        val largeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
        if (largeHeap) am.largeMemoryClass else am.memoryClass
    } catch (ignore: Exception) {
        256
    }

    // The memory class is in megabytes, so 0.2 of 256 gives 0.2 * 256 * 1024 * 1024 = 53687091
    // bytes after truncation.
    return (percent * memoryClass * 1024 * 1024).toInt()
}

internal fun memoryClassPercentage(context: Context): Double {
    // Low-RAM devices get 15% of the memory class and others get 20%, which is also the fallback
    // when the lookup throws.
    return try {
        val am = SystemServices.getSystemService(context, ActivityManager::class.java)!!
        if (am.isLowRamDevice) 0.15 else 0.2
    } catch (ignore: Exception) {
        0.2
    }
}

/**
 * True for exactly the two sentinels matchesScale returns for non-pixel sizes.
 */
internal inline val Int.isUnbounded: Boolean
    get() = this == Int.MIN_VALUE || this == Int.MAX_VALUE
