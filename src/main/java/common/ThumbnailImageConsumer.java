/*
 * Shows a rendered drawable for one grid position in its image view, if that view still exists. In
 * double-page mode it also sets the view's gravity inside its FrameLayout cell. The adapter, view
 * reference and position are fixed at construction.
 */
package common;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Sets the rendered thumbnail as the image drawable of the corresponding image view.
 */
public final class ThumbnailImageConsumer implements ValueConsumer {

    private ThumbnailGridAdapter thumbnailAdapter;
    /**
     * Weak, so this consumer does not keep the view from being garbage collected; once the
     * reference is cleared, accept does nothing.
     */
    private WeakReference<ImageView> imageViewRef;
    private int position;

    public ThumbnailImageConsumer(ThumbnailGridAdapter thumbnailAdapter,
            WeakReference<ImageView> imageViewRef, int position) {
        this.thumbnailAdapter = thumbnailAdapter;
        this.imageViewRef = imageViewRef;
        this.position = position;
    }

    @Override
    public final void accept(Object value) {
        ThumbnailGridAdapter thumbnailGridAdapter = thumbnailAdapter;
        int position = this.position;
        // A value that is not a Drawable throws ClassCastException here.
        Drawable drawable = (Drawable) value;
        ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            if (thumbnailGridAdapter.doublePageMode) {
                // The ge.a check runs against the document's page count and then against the
                // adapter's item count; the first match sets center or end alignment, otherwise
                // start alignment is used. The casts need FrameLayout.LayoutParams on the view.
                if (com.pspdfkit.internal.ge.a(position, thumbnailGridAdapter.pageLayoutMode, thumbnailGridAdapter.document.getPageCount())) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.CENTER;
                } else if (com.pspdfkit.internal.ge.a(position, thumbnailGridAdapter.pageLayoutMode, thumbnailGridAdapter.itemCount)) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                } else {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                }
            }
        }
    }
}
