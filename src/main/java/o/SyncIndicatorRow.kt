/*
 * Binds a row that shows sync status. On each bind it observes the sync manager's isSyncing
 * LiveData through a SyncObserver kept in the row view's tag. Each update renders a title, an
 * image URL and a rotation flag from the NavDoc's mustache templates with the row's raw data,
 * choosing the syncing_ keys or the synced_ keys. ImageLoader loads the image, and
 * RotatingImageCallback then starts or clears a spin and shows the view.
 */
package o

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ImageLoader
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.TemplateRenderer
import java.lang.ref.WeakReference

class SyncIndicatorRow : BaseRowInflater<BaseRowInflater.RowViewHolder, BaseRowInfo>() {

    override fun bindRow(holder: BaseRowInflater.RowViewHolder?, bundle: BaseRowInfo?) {
        super.bindRow(holder, bundle)
        // Both arguments are required; a null holder or bundle throws NullPointerException here.
        holder!!
        bundle!!


        val rootLayout = holder.itemView as ViewGroup
        // The observer reaches the view only through this weak reference, so observing forever
        // does not keep the view alive.
        val rootLayoutWeakRef = WeakReference(rootLayout)

        val isSyncingLiveData = Injection.syncManager().isSyncing()

        (rootLayout.getTag(R.id.image) as? SyncObserver)?.let { isSyncingLiveData.removeObserver(it) }
        val observer = SyncObserver(rootLayoutWeakRef, isSyncingLiveData, this, bundle)
        rootLayout.setTag(R.id.image, observer)

        // observeForever has no lifecycle owner; the observer removes itself once its view
        // has been collected, and binding the view again removes the one bound before.
        isSyncingLiveData.observeForever(observer)


    }

    class SyncObserver(
        private val reference: WeakReference<ViewGroup>,
        private val data: LiveData<Boolean>,
        private val row: SyncIndicatorRow,
        private val info: BaseRowInfo
    ) : Observer<Boolean> {

        override fun onChanged(isSyncing: Boolean) {

            val view = reference.get()

            if (view != null) {
                // The row must be able to find its NavDoc; a null result throws here.
                val doc: NavDoc = row.findNavDoc()!!
                val mustacheTemplates = doc.mustacheTemplates
                val renderValues = info.rawData

                val title: String
                val imageUrl: String
                val rotatingImageUrl: String

                // Example: while syncing, if syncing_img_rotating renders to "true", the image
                // spins once it loads; a null render result becomes an empty string.
                if (isSyncing) {
                    title =
                        TemplateRenderer.render(mustacheTemplates["syncing_title"], renderValues).orEmpty()
                    imageUrl =
                        TemplateRenderer.render(mustacheTemplates["syncing_img"], renderValues).orEmpty()
                    rotatingImageUrl =
                        TemplateRenderer.render(mustacheTemplates["syncing_img_rotating"], renderValues).orEmpty()
                } else {
                    title =
                        TemplateRenderer.render(mustacheTemplates["synced_title"], renderValues).orEmpty()
                    imageUrl =
                        TemplateRenderer.render(mustacheTemplates["synced_img"], renderValues).orEmpty()
                    rotatingImageUrl =
                        TemplateRenderer.render(mustacheTemplates["synced_img_rotating"], renderValues).orEmpty()
                }

                val titleView: TextView? = view.findViewById(R.id.title)

                if (titleView != null) {
                    titleView.text = title
                    titleView.setVisibleOrInvisible(title.length > 0)
                }


                val imageView: ImageView? = view.findViewById(R.id.image)
                if (imageView != null) {
                    // The rotation flag goes with the callback, so it takes effect only after
                    // loading completes.
                    ImageLoader.loadImage(imageUrl, imageView, RotatingImageCallback(rotatingImageUrl, imageView))
                }
            } else {
                this.data.removeObserver(this)
            }
        }
    }

    // Starts an endless rotation on the loaded image when "spinning" is "true", otherwise clears it
    class RotatingImageCallback(private val spinning: String, private val imageView: ImageView) :
        ImageLoader.Callback() {

        override fun onLoadingComplete(drawable: Drawable?) {

            // The match ignores case, so "TRUE" also spins; an empty string or any other text
            // clears the animation.
            if (spinning.equals("true", true)) {
                // Turns from 0 to 359 degrees about the view's own center, with the pivot at half
                // its width and half its height.
                val rotate: Animation = RotateAnimation(
                    0F, 359f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                // One full turn per second at constant speed, repeating until the animation is
                // cleared.
                rotate.duration = 1000
                rotate.interpolator = LinearInterpolator()
                rotate.repeatCount = Animation.INFINITE
                imageView.startAnimation(rotate)
            } else {
                imageView.setAnimation(null)
            }
            imageView.show()
        }
    }
}
