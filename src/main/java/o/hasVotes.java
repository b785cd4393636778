/*
 * Supplies a Drawable as an image result. Vector drawables are rasterized into a bitmap using the
 * request's size, scale and other options. Any other drawable is returned unchanged. The nested
 * factory builds one of these for each data item.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

import kotlin.coroutines.Continuation;

public final class hasVotes implements getStats {
    private final Drawable drawable;
    private final ImageOptions request;

    public static final class findIgnoreUnknownProperties implements getStats.BuiltInFictitiousFunctionClassFactory {
        @Override
        public final getStats BuiltInFictitiousFunctionClassFactory(Object data, ImageOptions options) {
            // Casts data directly, so any non-Drawable data throws ClassCastException.
            getStats drawableFetcher = new hasVotes((Drawable) data, options);
            return drawableFetcher;
        }
    }

    public hasVotes(Drawable drawable, ImageOptions options) {
        this.drawable = drawable;
        this.request = options;
    }

    @Override
    public final Object ProtoBufTypeBuilder(Continuation<? super Active> continuation) {
        Drawable drawable;
        boolean isVector = NativePlatformDocumentDigesterResult.isVectorDrawable(this.drawable);
        if (isVector) {
            Bitmap bitmap = getDiscarded.toBitmap(this.drawable, this.request.native_onBookmarkMouseUpEvent, this.request.bitmapSize, this.request.bitmapScale, this.request.effectTypeIsVoIP);
            // The bitmap is wrapped using the resources from the request's context.
            Resources resources = this.request.BuiltInFictitiousFunctionClassFactory.getResources();
            drawable = new BitmapDrawable(resources, bitmap);
        } else {
            drawable = this.drawable;
        }
        // isVector is passed through as the flag. The source is MEMORY because no I/O is
        // performed.
        return new MediaCodecUtils(drawable, isVector, DataSource.MEMORY);
    }
}
