package app

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget

/** A Glide target on an image view that draws each loaded drawable itself. */
abstract class ImageViewConsumer(view: ImageView) : ImageViewTarget<Drawable>(view) {
    abstract fun drawRounded(drawable: Drawable)

    override fun setResource(resource: Drawable?) {
        if (resource == null) view.setImageDrawable(null) else drawRounded(resource)
    }
}
