package app

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target with no view that fetches at the given size (Target.SIZE_ORIGINAL keeps the
 * image's own); the request's listener takes the result.
 */
class SizedTarget(width: Int, height: Int) : CustomTarget<Drawable>(width, height), RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
}
