/*
 * Writes the source bytes held by an animated drawable's decoder to a file; encode unwraps the
 * holder and reports success, or an IOException, as true or false.
 */
package app;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import java.io.IOException;

public final class BufferFileWriter implements FileEncoder {
    @Override
    public final boolean encode(Object obj, File file, LoadOptions options) {
        return BufferFileWriter.writeBuffer((ResourceHolder) obj, file);
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(LoadOptions options) {
        return EncodeStrategy.SOURCE;
    }

    private static boolean writeBuffer(ResourceHolder<AnimatedDrawable> holder, File file) {
        AnimatedDrawable drawable = holder.get();
        boolean written = false;
        try {
            // asReadOnlyBuffer gives the write its own position, so the decoder's buffer is left
            // as it was.
            ByteBufferUtils.toFile(drawable.state.frameLoader.decoder.getData().asReadOnlyBuffer(), file);
            written = true;
        } catch (IOException e) {
            // a failed write is reported through the return value
        }
        return written;
    }
}
