package o;

import android.media.ImageReader;

/**
 * Factory for {@link ImageReader} wrapper class {@link ImageReaderHandle}.
 */
public final class ImageReaderFactory {

    /**
     * Creates a new {@link ImageReader} and returns it, wrapped with {@link ImageReaderHandle}.
     *
     * @see ImageReader#newInstance(int, int, int, int)
     */
    public static ImageReaderHandle create(int width, int height, int format, int maxImages) {
        return new ImageReaderHandleImpl(
                ImageReader.newInstance(width, height, format, maxImages));
    }
}
