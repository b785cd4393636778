/*
 * Decoder that treats every source as a File and wraps it in a FileBackedResource, ignoring the
 * size and options.
 */
package o;

import java.io.File;
import java.io.IOException;

public final class FileSerializer implements SourceDecoder {
    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options)
            throws IOException {
        // A non-File source fails here with ClassCastException.
        File file = (File) source;
        return new FileBackedResource(file);
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) throws IOException {
        // This cast makes handles throw, not return false, for non-File sources; any File, or
        // null, gives true.
        File file = (File) source;
        return true;
    }
}
