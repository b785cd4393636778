/*
 * Pairs an image source, a Bitmap or a Uri, with its placement on a page as a PagePosition and a
 * RectF, plus quality and z-order values.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PageZOrder;

public final class PageImage {
    PagePosition position;
    RectF positionRect;
    Bitmap bitmap;
    Uri uri;
    private int quality;
    private PageZOrder zOrder;

    @Override
    public final String toString() {
        // The string covers position, rectangle, quality and z-order, but leaves out the bitmap
        // and uri.
        return com.pspdfkit.internal.v.a("PageImage{").append("").append("").append(", position=")
                .append(this.position).append(", positionRect=")
                .append(this.positionRect).append(", quality=").append(this.quality)
                .append(", zOrder=").append(this.zOrder).append('}').toString();
    }
}
