/*
 * Decodes an ImageDecoder source into a Bitmap with the platform ImageDecoder.decodeBitmap and
 * wraps the result in a PooledBitmapResource. Each resource is tied to the bitmap store owned by
 * this decoder, and the header listener is passed straight through to the platform call.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapImageDecoder extends BaseImageDecoder<Bitmap> {
    /**
     * One store per decoder instance, handed to every resource this decoder returns.
     */
    private final BitmapStore sharedFlow = new DefaultBitmapStore();

    @Override
    public final DecodedResource<Bitmap> decode(final ImageDecoder.Source source, final ImageDecoder.OnHeaderDecodedListener listener) throws IOException {
        final Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }
        return new PooledBitmapResource(bitmap, this.sharedFlow);
    }
}
