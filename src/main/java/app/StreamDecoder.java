/*
 * Decodes a ByteBuffer source into an image resource by delegating to a BitmapDownsampler. handles
 * answers from BitmapDownsampler.canDecode, and decode wraps the buffer as an InputStream, builds
 * a stream source from the downsampler's parsers and buffer pool, and passes the requested size
 * along with no-op callbacks.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamDecoder implements SourceDecoder {
    private final BitmapDownsampler delegate;

    @Override
    public final boolean handles(Object source, LoadOptions options) throws IOException {
        ByteBuffer buffer = (ByteBuffer) source;
        return BitmapDownsampler.canDecode();
    }

    public StreamDecoder(BitmapDownsampler downsampler) {
        this.delegate = downsampler;
    }

    @Override
    public final ResourceHolder decode(Object source, int width, int height, LoadOptions options) throws IOException {
        InputStream inputStream = ByteBufferUtils.toStream((ByteBuffer) source);
        BitmapDownsampler downsampler = this.delegate;
        BitmapDownsampler.DecodeCallbacks callbacks = BitmapDownsampler.NO_CALLBACKS;
        return downsampler.decode(new ImageSource.StreamSource(inputStream, downsampler.parsers, downsampler.bufferPool), width, height, options, callbacks);
    }
}
