/*
 * Checks whether a target can be read with the given options, then reads one field starting at an
 * offset.
 */
package o;

import java.io.IOException;

public interface ProtoFieldReader<T, Z> {
    boolean canRead(T target, ReaderOptions reader) throws IOException;

    ReadResult<Z> readField(T target, int startOffset, int startSerializedLength, ReaderOptions reader) throws IOException;
}
