/*
 * Adapts a decoder that produces Bitmap resources into one that produces BitmapDrawable resources.
 * Both constructor arguments are required and checked for null. Support checks pass straight
 * through to the wrapped decoder. Decoding runs the wrapped decoder and wraps its result together
 * with the stored Resources.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public final class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    private final ResourceDecoder<DataType, Bitmap> decoder;
    private final Resources resources;

    public BitmapDrawableDecoder(Resources resources2, ResourceDecoder<DataType, Bitmap> resourceDecoder) {
        if (resources2 == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resources = resources2;
        if (resourceDecoder == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.decoder = resourceDecoder;
    }

    @Override
    public final boolean handles(DataType datatype, Options options) throws IOException {
        return this.decoder.handles(datatype, options);
    }

    @Override
    public final Resource<BitmapDrawable> decode(DataType datatype, int i, int i2, Options options) throws IOException {
        // A null result from the wrapped decoder is passed on as null rather than wrapped, so
        // callers see the same failure signal.
        Resource<Bitmap> decode = this.decoder.decode(datatype, i, i2, options);
        Resources resources2 = this.resources;
        if (decode == null) {
            return null;
        }
        return new LazyBitmapDrawableResource(resources2, decode);
    }
}
