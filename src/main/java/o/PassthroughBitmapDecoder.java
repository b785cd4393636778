/*
 * Decodes an input that is already a Bitmap by wrapping the same object, ignoring width, height
 * and options. canDecode returns true once the cast to Bitmap succeeds. A non-Bitmap input throws
 * ClassCastException there. The wrapper reports Bitmap as its class and its byte size through
 * BitmapUtil. Its release does nothing, so the bitmap is not recycled here.
 */
package o;

import android.graphics.Bitmap;

import java.io.IOException;

public final class PassthroughBitmapDecoder implements DataDecoder {

    @Override
    public final DecodedResource decode(Object obj, int width, int height, DecodeOptions options) throws IOException {
        return new BitmapWrapper((Bitmap) obj);
    }

    @Override
    public final boolean canDecode(Object obj, DecodeOptions options) throws IOException {
        Bitmap bitmap = (Bitmap) obj;
        return true;
    }

    static final class BitmapWrapper implements DecodedResource {
        private final Bitmap bitmap;

        BitmapWrapper(Bitmap bitmap2) {
            this.bitmap = bitmap2;
        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public final int getSize() {
            return BitmapUtil.getByteSize(this.bitmap);
        }

        @Override
        public final Object get() {
            return this.bitmap;
        }

        @Override
        public final void release() {
        }
    }
}
