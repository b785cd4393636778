package app

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/** The request options that ImageLoader applies: Glide's center crop and circle crop. */
object Executor {
    @JvmField
    val centerCropOption: RequestOptions = RequestOptions.centerCropTransform()

    @JvmField
    val circleCropOption: RequestOptions = RequestOptions.circleCropTransform()
}

fun RequestBuilder<Drawable>.applyOption(options: BaseRequestOptions<*>) = apply(options)

fun RequestBuilder<Drawable>.applyRequestFlag(skip: Boolean) = skipMemoryCache(skip)

fun RequestBuilder<Drawable>.applyCrossFade() = transition(DrawableTransitionOptions.withCrossFade())

fun RequestBuilder<Drawable>.skipCrossFade() = dontAnimate()

fun RequestBuilder<Drawable>.intoImageView(view: ImageView) = into(view)

/**
 * Starts the request into the target with the options and the extra listener. Glide's public
 * into delivers on its main thread executor, where views may be touched, whatever executor is named.
 */
fun <T : Target<Drawable>> RequestBuilder<Drawable>.intoTarget(
    target: T,
    listener: RequestListener<Drawable>?,
    options: BaseRequestOptions<*>,
    callbackExecutor: java.util.concurrent.Executor
): T = apply(options).addListener(listener).into(target)
