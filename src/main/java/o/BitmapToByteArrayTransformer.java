/*
 * Compresses a held Bitmap into a byte array at fixed quality 100, using JPEG when built through
 * the public constructor, then recycles the source holder and returns the bytes in a new holder.
 */
package o;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapToByteArrayTransformer implements ResourceTransformer<Bitmap, byte[]> {

    private final Bitmap.CompressFormat format;
    private final int quality;

    private BitmapToByteArrayTransformer(Bitmap.CompressFormat format) {
        this.format = format;
        this.quality = 100;
    }

    public BitmapToByteArrayTransformer() {
        this(Bitmap.CompressFormat.JPEG);
    }

    @Override
    public final ResourceHolder<byte[]> transform(ResourceHolder<Bitmap> resource, TransformOptions options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // Recycling has to come after compress, because compress is the last step that reads the
        // bitmap.
        resource.recycle();
        return new ByteArrayResourceHolder(byteArrayOutputStream.toByteArray());
    }
}
