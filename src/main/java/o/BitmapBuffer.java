/*
 * Describes a bitmap-backed pixel buffer that exposes its size, row stride and a byte view. It
 * also defines a pool for reusing bitmaps and byte and int arrays through paired get and put
 * calls.
 */
package o;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface BitmapBuffer {
    void release();

    void reset();

    Bitmap getBitmap();

    void setConfig(Bitmap.Config config);

    int getRowStride();

    int getSize();

    int getWidth();

    int getHeight();

    ByteBuffer getByteBuffer();

    public interface BitmapPool {
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        void putBitmap(Bitmap bitmap);

        byte[] getByteArray(int size);

        void putByteArray(byte[] array);

        int[] getIntArray(int size);

        void putIntArray(int[] array);
    }
}
