/*
 * Turns a Bitmap already held in memory into a BitmapDrawable, built with the resources of the
 * holder's context, and returns it as a result tagged with DataSource.MEMORY. The nested Factory
 * makes one fetcher for each data object it is given.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import coil.decode.DataSource;

import kotlin.coroutines.Continuation;

public final class BitmapDrawableFetcher implements ResultFetcher {
    private final Bitmap bitmap;
    private final ContextHolder contextHolder;

    public BitmapDrawableFetcher(Bitmap bitmap, ContextHolder contextholder) {
        this.bitmap = bitmap;
        this.contextHolder = contextholder;
    }

    @Override // o.ResultFetcher
    public final Object fetch(Continuation<? super Active> continuation) {
        Bitmap bitmap = this.bitmap;
        Resources resources = this.contextHolder.context.getResources();
        Drawable drawable = new BitmapDrawable(resources, bitmap);
        return new MediaCodecUtils(drawable, false, DataSource.MEMORY);
    }

    public static final class Factory implements ResultFetcher.Factory {
        @Override // o.ResultFetcher.Factory
        public final ResultFetcher create(Object obj, ContextHolder contextholder) {
            // Casts without checking, so a non-Bitmap object throws ClassCastException here rather
            // than during the fetch.
            return new BitmapDrawableFetcher((Bitmap) obj, contextholder);
        }
    }
}
