/*
 * Turns an in-memory ByteBuffer into an image source by copying its bytes into a new
 * SegmentBuffer. The result is wrapped with the options' context and tagged as coming from memory.
 * Factory builds one fetcher per data object.
 */
package o;

import android.content.Context;

import coil.decode.DataSource;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

public final class ByteBufferSource implements DataFetcher {

    private final ByteBuffer buffer;
    private final FetchOptions options;

    public ByteBufferSource(ByteBuffer buffer, FetchOptions options) {
        this.buffer = buffer;
        this.options = options;
    }

    @Override
    public Object load(Continuation<? super Active> continuation) {
        try {
            SegmentBuffer source = new SegmentBuffer();
            try {
                source.write(this.buffer);
            } finally {
                // Rewind so the original buffer can be read again.
                this.buffer.position(0);
            }
            Context context = this.options.context;
            // The SourceFetchResult is built from the copied buffer, so it does not depend on the
            // ByteBuffer's position afterwards.
            return new SourceFetchResult((ImageInput) new StreamImageInput(source, ContextSupport.forContext(context), null), null, DataSource.MEMORY);
        } catch (Throwable error) {
            // A checked exception thrown while copying reaches the caller unwrapped.
            throw sneakyThrow(error);
        }
    }

    // Rethrows any exception, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }

    public static final class Factory implements DataFetcher.Factory {
        @Override
        public DataFetcher create(Object data, FetchOptions options) {
            // The data is cast to ByteBuffer, so any other type fails with ClassCastException.
            return new ByteBufferSource((ByteBuffer) data, options);
        }
    }
}
