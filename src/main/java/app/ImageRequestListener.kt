/*
 * Glide request listener whose two full callbacks drop the model, target, data source and
 * first-resource flag and call the short forms, so implementers write only those. The Boolean is
 * returned to Glide unchanged: true tells Glide the listener handled the result, so the target is
 * not notified.
 */
package app

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Glide's request listener, told only the failure or the resource. */
interface ImageRequestListener : RequestListener<Drawable> {
    fun onLoadFailed(e: GlideException?): Boolean

    fun onResourceReady(resource: Any?): Boolean

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = onLoadFailed(e)

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) =
        onResourceReady(resource)
}
