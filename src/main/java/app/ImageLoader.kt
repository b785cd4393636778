/*
 * Loads images into ImageViews, or hands them back as drawables, through Glide, after rewriting
 * event-relative paths into full URLs. Every loading entry point ends in one of two methods:
 * loadImageCore when there is a view, or writeToResolvedCache when only a drawable is wanted. Both
 * pass the URL through resolveUrl and attach a Glide listener. When a URL contains "icon.", that
 * listener retries the load once with the icon branch of resolveUrl turned off. Caller listeners
 * of several shapes are adapted into ImageLoadListener, whose handle methods report exceptions
 * thrown by callback code.
 */
package app

import o.PrireRoApplication
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory as RoundedBitmapFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation as CombinedTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation
import com.bumptech.glide.util.Executors as ThreadPools
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import common.ErrorReporter
import o.BitmapUtils
import o.DeviceUtils
import o.ReflectionCache

import java.lang.reflect.Method

import kotlinx.coroutines.launch

import kotlin.math.min
import kotlin.math.sign

object ImageLoader {

    /**
     * With the listener left out, this is the overload that load and loadImageSimple reach.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(url: String?, imageView: ImageView?, listener: ImageLoadListener? = null) {
        loadImageWithDefaults(url, imageView, listener = listener)
    }

    @JvmStatic
    fun loadBorderedCircleImage(url: String?, imageView: ImageView?, fallbackUrl: String?, crossFadeEnabled: Boolean, listener: ImageLoadListener?, method: BorderStyle?) {
        // Draws a circle with centerCrop on. The border, if given, is stroked by the custom target
        // in loadImageCore.
        loadImageWithDefaults(url, imageView, listener = listener, fallbackUrl = fallbackUrl, crossFade = crossFadeEnabled, centerCrop = true, circleCrop = true, border = method)
    }

    @JvmStatic
    fun loadRoundedImage(url: String?, imageView: ImageView?, fallbackUrl: String?, crossFadeEnabled: Boolean, listener: ImageLoadListener?, radius: Int) {
        // circleCrop stays false, so radius takes effect through the rounded-corner branch, and
        // only when it is above zero.
        loadImageWithDefaults(url, imageView, listener = listener, fallbackUrl = fallbackUrl, crossFade = crossFadeEnabled, radius = radius)
    }

    @JvmStatic
    fun loadEventImage(url: String?, imageView: ImageView?) {
        // This is the only entry point that passes a placeholder drawable.
        loadImageWithDefaults(url, imageView, placeholder = R.drawable.event_placeholder)
    }

    @JvmStatic
    fun loadImageWithFallback(url: String?, imageView: ImageView?, fallbackUrl: String) {
        loadImageWithDefaults(url, imageView, fallbackUrl = fallbackUrl)
    }

    @JvmStatic
    fun loadUncroppedImage(url: String?, imageView: ImageView?, listener: ImageLoadListener?) {
        // centerCrop false sends the builder down the second option path in loadImageCore.
        loadImageWithDefaults(url, imageView, listener = listener, centerCrop = false)
    }

    @JvmStatic
    fun loadUncroppedImage(url: String?, fallbackUrl: String?, imageView: ImageView?) {
        loadImageWithDefaults(url, imageView, fallbackUrl = fallbackUrl, centerCrop = false)
    }

    @JvmStatic
    fun loadCircleImageWithFallback(url: String?, imageView: ImageView?, fallbackUrl: String?, crossFadeEnabled: Boolean, listener: ImageLoadListener?) {
        // Draws a circle without a border. centerCrop keeps its default of true.
        loadImageWithDefaults(url, imageView, listener = listener, fallbackUrl = fallbackUrl, crossFade = crossFadeEnabled, circleCrop = true)
    }

    @JvmStatic
    fun loadCircleImage(url: String?, imageView: ImageView?) {
        // Reaches loadImageWithOptions with all defaults: centerCrop and circle drawing on, and no
        // fallback, listener or border.
        loadImageWithOptions(url, imageView)
    }

    @JvmStatic
    private fun loadImageWithDefaults(
        url: String?,
        imageView: ImageView?,
        listener: ImageLoadListener? = null,
        placeholder: Int? = null,
        fallbackUrl: String? = null,
        crossFade: Boolean = false,
        centerCrop: Boolean = true,
        circleCrop: Boolean = false,
        border: BorderStyle? = null,
        radius: Int? = null
    ) {
        // isFallback is always false here, so an icon URL makes its first attempt through the icon
        // lookup.
        loadImageCore(url, imageView, listener, placeholder, fallbackUrl, crossFade, centerCrop, circleCrop, border, radius, false)
    }

    @JvmStatic
    fun loadImageWithOptions(
        url: String?,
        imageView: ImageView?,
        fallbackUrl: String? = null,
        centerCrop: Boolean = true,
        listener: ImageLoadListener? = null,
        method: BorderStyle? = null
    ) {
        // circleCrop is fixed to true, so every caller of this method gets the hand-drawn circular
        // bitmap, whatever centerCrop says.
        loadImageWithDefaults(url, imageView, listener = listener, fallbackUrl = fallbackUrl, centerCrop = centerCrop, circleCrop = true, border = method)
    }

    @JvmStatic
    private fun loadImageCore(
        url: String?,
        imageView: ImageView?,
        listener: ImageLoadListener?,
        placeholder: Int?,
        fallbackUrl: String?,
        crossFade: Boolean,
        centerCrop: Boolean,
        circleCrop: Boolean,
        border: BorderStyle?,
        radius: Int?,
        isFallback: Boolean
    ) {
        val containsIcon = (url ?: "").contains("icon.")
        // The retry passes isFallback true, so the second attempt resolves through the filename
        // branch of resolveUrl even though the URL still contains "icon.".
        val isIcon = containsIcon && !isFallback
        // With no view the method returns before any URL work, and no listener hears of it.
        if (imageView == null) return

        try {
            // The signature is read on every call, so a change in ImageSignatureConfig applies
            // from the next load on.
            val sig = ImageSignatureConfig.currentSignature()
            // An exception from resolveUrl, including the unwrapped one from its reflective
            // builder, lands in the catch below and is reported there. The listener is not told.
            val processedUrl = resolveUrl(url, sig, isIcon)

            var builder = Glide.with(imageView.context).load(processedUrl)
            placeholder?.let { builder = builder.placeholder(it) }
            if (centerCrop) {
                builder = builder.applyOption(Executor.centerCropOption)
            } else {
                builder = builder.applyRequestFlag(true).applyOption(Executor.circleCropOption)
            }
            // The fallback is resolved with the main URL's isIcon flag, whether or not the
            // fallback itself contains "icon.".
            fallbackUrl?.let { fb ->
                val fbProcessed = resolveUrl(fb, ImageSignatureConfig.currentSignature(), isIcon)
                builder = builder.error(Glide.with(imageView.context).load(fbProcessed))
            }

            // Both callbacks return false, so Glide goes on to update the target as it normally
            // would.
            val request = builder.listener(object : ImageRequestListener {
                override fun onLoadFailed(e: GlideException?): Boolean {
                    // Icon URLs are retried once without the icon lookup before the failure is reported.
                    if (isIcon) {
                        // The retry starts a fresh request on the same view. isIcon is false on
                        // that pass, so a second failure reaches the caller's listener.
                        loadImageCore(url, imageView, listener, placeholder, fallbackUrl, crossFade, centerCrop, circleCrop, border, radius, true)
                        return false
                    }
                    listener?.handleLoadingFailed(e)
                    return false
                }

                override fun onResourceReady(resource: Any?): Boolean {
                    // A null resource reaches the listener as null.
                    listener?.handleLoadingComplete(resource as Drawable?)
                    return false
                }
            })

            if (crossFade) request.applyCrossFade() else request.skipCrossFade()

            // circleCrop is checked first, so a circular request ignores radius.
            if (circleCrop) {
                request.intoTarget(object : ImageViewConsumer(imageView) {
                    override fun drawRounded(drawable: Drawable) {
                        // If the drawable can't be turned into a bitmap, the view is left as it
                        // was.
                        val srcBmp = BitmapUtils.drawableToBitmap(drawable) ?: return
                        val strokeColor = border?.color
                        val strokeWidth = border?.width
                        val w = srcBmp.width
                        val h = srcBmp.height
                        // Half a dp, truncated to whole pixels. At density 1 this becomes 0.
                        val pad = DeviceUtils.dpToPx(0.5f).toInt()
                        // Example: a 200x100 bitmap at a density where pad is 1 px gives r = 50
                        // and s = 101. It is drawn at x = -49.5, y = 0.5, which keeps the middle
                        // of the wide side.
                        val r = min(w, h) / 2
                        val s = min(w, h) + pad
                        val out = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888)
                        val c = Canvas(out)
                        c.drawBitmap(srcBmp, (s - w) / 2f, (s - h) / 2f, null)
                        if (strokeColor != null && strokeWidth != null) {
                            val p = Paint()
                            p.style = Paint.Style.STROKE
                            // The stroke width is truncated to a whole number before use.
                            p.strokeWidth = strokeWidth.toInt().toFloat()
                            p.color = strokeColor.toInt()
                            p.isAntiAlias = true
                            // The stroke is centred on the bitmap edge at radius s/2, so only its
                            // inner half falls inside the bitmap.
                            c.drawCircle((c.width shr 1).toFloat(), (c.width shr 1).toFloat(), (s shr 1).toFloat(), p)
                        }
                        // Uses the application's resources, not the view's context.
                        val round = RoundedBitmapFactory.create(PrireRoApplication.instance.resources, out)
                        round.setCornerRadius(r.toFloat())
                        round.isCircular = true
                        imageView.setImageDrawable(round)
                    }
                }, null, request, ThreadPools.directExecutor())
            } else if (radius != null && radius > 0) {
                // The cross-fade flag decides the crop here: center crop with cross-fade, circle
                // crop without it, and rounded corners in both cases.
                val b = if (crossFade) {
                    CombinedTransformation(CenterCropTransformation(), RoundedCornersTransformation(radius))
                } else {
                    CombinedTransformation(CircleCropTransformation(), RoundedCornersTransformation(radius))
                }
                request.transform(b)
                request.intoImageView(imageView)
            } else {
                request.intoImageView(imageView)
            }
        } catch (e: Exception) {
            // Any exception thrown while building or starting the request is reported instead of
            // propagating to the caller.
            ErrorReporter.report(e)
        }
    }

    /** The path of one of the event's bundled assets, resolved like an image URL when loaded. */
    @JvmStatic
    fun getAssetPath(path: String): String = "/$path"

    @JvmStatic
    fun fetchDrawable(url: String?, context: Context, listener: ImageLoadListener?) {
        // Loads at the default size taken by writeToResolvedCache.
        writeToResolvedCache(url, context, listener = listener)
    }

    @JvmStatic
    fun fetchSizedDrawable(url: String?, context: Context, width: Int, height: Int, listener: ImageLoadListener?) {
        writeToResolvedCache(url, context, width, height, listener)
    }

    @JvmStatic
    fun writeToResolvedCache(
        url: String?,
        context: Context,
        width: Int = Int.MIN_VALUE,
        height: Int = Int.MIN_VALUE,
        listener: ImageLoadListener?,
        isFallback: Boolean = false
    ) {
        val containsIcon = (url ?: "").contains("icon.")
        val isIcon = containsIcon && !isFallback
        // Listener calls are launched in this scope instead of being run inside Glide's callback,
        // unlike in loadImageCore.
        val callback = ImageSignatureConfig.scope
        // There is no try block here, so an exception from resolveUrl propagates to the caller.
        val processedUrl = resolveUrl(url, ImageSignatureConfig.currentSignature(), isIcon)
        val glide = Glide.with(context).load(processedUrl).listener(object : ImageRequestListener {
            override fun onLoadFailed(e: GlideException?): Boolean {
                // Icon URLs are retried once without the icon lookup before the failure is reported.
                if (isIcon) {
                    // The retry keeps the same size and listener. Only isFallback changes.
                    writeToResolvedCache(url, context, width, height, listener, true)
                    return false
                }
                callback.launch { listener?.handleLoadingFailed(e) }
                return false
            }

            override fun onResourceReady(resource: Any?): Boolean {
                // The cast happens in the callback, and the listener runs later in the launched
                // coroutine.
                val rd = resource as Drawable?
                callback.launch { listener?.handleLoadingComplete(rd) }
                return false
            }
        })

        // One SizedTarget serves as both the first and second argument. Its results go out on the
        // main-thread executor.
        val target = SizedTarget(width, height)
        glide.intoTarget(target, target, glide, ThreadPools.mainThreadExecutor())
    }

    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView?, listener: LoadingListener) {
        // The LoadingListener adapter drops null drawables and replaces a null error with an
        // IllegalStateException.
        loadImageWithDefaults(url, imageView, listener = listener.asImageLoadListener())
    }

    @JvmStatic
    fun loadDrawable(targetUrl: String?, context: Context, listener: LoadingListener) {
        // Same adapter as above, but the result goes to the listener instead of a view.
        writeToResolvedCache(targetUrl, context, listener = listener.asImageLoadListener())
    }

    /**
     * Alias for the two-argument loadImage: center crop, no listener.
     */
    @JvmStatic
    fun loadImageSimple(url: String?, imageView: ImageView?) = loadImage(url, imageView)

    @JvmStatic
    fun load(url: String?, imageView: ImageView?) = loadImage(url, imageView)

    @JvmStatic
    fun loadImage(url: String?, context: Context, listener: Listener) =
        writeToResolvedCache(url, context, listener = listener.asImageLoadListener())

    @JvmStatic
    fun loadImage(url: String?, context: Context, width: Int, height: Int, listener: ImageLoadListener?) =
        fetchSizedDrawable(url, context, width, height, listener)

    @JvmStatic
    @JvmOverloads
    fun loadImageTransformed(url: String?, imageView: ImageView?, fallbackUrl: String?, crossFadeEnabled: Boolean, listener: ImageLoadListener?, border: BorderStyle? = null) =
        loadBorderedCircleImage(url, imageView, fallbackUrl, crossFadeEnabled, listener, border)

    @JvmStatic
    fun loadImageWithUrl(url: String?, fallbackUrl: String?, imageView: ImageView?) =
        loadImageWithDefaults(url, imageView, fallbackUrl = fallbackUrl)

    @JvmStatic
    fun loadImageWithUrlAndListener(url: String?, imageView: ImageView?, fallbackUrl: String?, crossFadeEnabled: Boolean, listener: Listener) =
        loadCircleImageWithFallback(url, imageView, fallbackUrl, crossFadeEnabled, listener.asImageLoadListener())

    @JvmStatic
    fun resolveUrl(url: String?, signature: SignatureInfo = ImageSignatureConfig.currentSignature(), isIcon: Boolean = false): String {
        var result = ""
        // A null or empty URL yields "" before any signature data is read.
        if (url.isNullOrEmpty()) {
            return result
        }
        val apiUrl: PrireRoEvent? = signature.event
        // With no event there is no node URL to match, and the URL counts as not containing one.
        val containsNodeUrl = apiUrl?.let { url.contains(it.nodeUrl) } ?: false
        val containsApi = url.contains("/api/")
        val isHttp = url.startsWith("http://") || url.startsWith("https://")
        val isContentUri = url.startsWith("content://")

        when {
            (!containsNodeUrl && isHttp) -> return url
            (containsApi && isHttp) -> return url
            isContentUri -> return url
            else -> {
                val segments = url.split("/").filter { it.isNotEmpty() }
                // A single-segment path such as "/logo.png" is returned unchanged.
                if (segments.isEmpty() || segments.size < 2) {
                    return url
                }
                // Example: "/media/42/photo.jpg" gives segments media, 42, photo.jpg, so parentDir
                // is "42" and filename is "photo.jpg".
                val parentDir = segments[segments.size - 2]
                val filename = segments.last()
                // Without an event, result stays "" and an event-relative path resolves to the
                // empty string.
                if (apiUrl != null) {
                    val nodeUrl = apiUrl.nodeUrl
                    val eid = apiUrl.eid
                    // The URL is built by a method that is looked up reflectively and cached.
                    try {
                        if (isIcon) {
                            // Each branch caches its Method under its own key in
                            // ReflectionCache.methods. After the first lookup succeeds, later
                            // calls reuse it.
                            var method: Any? = ReflectionCache.methods[49116258]
                            if (method == null) {
                                val c = (1452 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                method = (ReflectionCache.loadClass(c, zoomControlsTimeout.sign + 1882, elapsedRealtimeNanos.sign + 31) as Class<*>)
                                    .getMethod("effectTypeIsVoIP", String::class.java, String::class.java, String::class.java)
                                ReflectionCache.methods[49116258] = method
                            }
                            // The icon branch builds the URL from the node URL, eid and parent
                            // directory only. The filename is not passed.
                            result = (method as Method).invoke(null, nodeUrl, eid, parentDir) as String
                        } else {
                            var method: Any? = ReflectionCache.methods[2001014303]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (KeyEvent.getModifierMetaStateMask().toByte() + 1453).toChar(),
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1883,
                                    80 - AndroidCharacter.getMirror('0').code
                                ) as Class<*>)
                                    .getMethod("findIgnoreUnknownProperties", String::class.java, String::class.java, String::class.java, String::class.java)
                                ReflectionCache.methods[2001014303] = method
                            }
                            // The non-icon branch also passes the filename.
                            result = (method as Method).invoke(null, nodeUrl, eid, parentDir, filename) as String
                        }
                    } catch (e: Throwable) {
                        // Rethrows the cause when there is one, so a reflective invocation failure
                        // surfaces as the builder's own exception.
                        throw e.cause ?: e
                    }
                }
            }
        }

        return result
    }

    /**
     * Callers override the open methods. The loaders only call the handle methods.
     */
    abstract class ImageLoadListener {
        /**
         * Catches exceptions thrown by a subclass's failure handler and reports them, so they
         * don't propagate back into Glide's or the coroutine's callback.
         */
        fun handleLoadingFailed(error: Exception?) {
            try {
                onLoadingFailed(error)
            } catch (e: Exception) {
                ErrorReporter.reportWithMessage(e, "Error at processing fail of loading image")
            }
        }

        /**
         * Same guard as above, for the success handler.
         */
        fun handleLoadingComplete(result: Drawable?) {
            try {
                onLoadingComplete(result)
            } catch (e: Exception) {
                ErrorReporter.reportWithMessage(e, "Error at processing of source items")
            }
        }

        /**
         * Both hooks do nothing by default, so a subclass may override just one.
         */
        open fun onLoadingComplete(result: Drawable?) {}
        open fun onLoadingFailed(error: Exception?) {}
    }

    /**
     * A listener that hears of a loaded drawable only, and of a failure with its cause; a failure
     * without one is reported as an IllegalStateException.
     */
    interface LoadingListener {
        fun onLoadingComplete(drawable: Drawable) {}
        fun onLoadingFailed(e: Exception) {}
    }

    /** The names under which callers subclass the two listeners. */
    abstract class Callback : ImageLoadListener()

    /**
     * Adds nothing to ImageLoadListener.
     */
    abstract class GlideLoadImageListener : ImageLoadListener()

    /**
     * Adds nothing to LoadingListener. It goes through the same adapter.
     */
    interface LoadListener : LoadingListener

    abstract class Listener {
        /**
         * Gets only non-null drawables, because the adapter below drops null results.
         */
        open fun onLoadingComplete(drawable: Drawable) {}
        open fun onLoadingFailed(value: Exception?) {}

        /**
         * Unlike the LoadingListener adapter, this one passes a null error through unchanged.
         */
        internal fun asImageLoadListener(): ImageLoadListener = object : ImageLoadListener() {
            override fun onLoadingComplete(result: Drawable?) {
                result?.let { this@Listener.onLoadingComplete(it) }
            }

            override fun onLoadingFailed(error: Exception?) {
                this@Listener.onLoadingFailed(error)
            }
        }
    }

    /**
     * Lets callers subclass LoadingListener as an abstract class.
     */
    abstract class ImageLoadingListener : LoadingListener

    /**
     * Drops null drawables, so onLoadingComplete always receives a value.
     */
    private fun LoadingListener.asImageLoadListener(): ImageLoadListener = object : ImageLoadListener() {
        override fun onLoadingComplete(result: Drawable?) {
            result?.let { this@asImageLoadListener.onLoadingComplete(it) }
        }

        override fun onLoadingFailed(error: Exception?) {
            this@asImageLoadListener.onLoadingFailed(error ?: IllegalStateException("Image not loaded"))
        }
    }
}
