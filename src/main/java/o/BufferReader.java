/*
 * Contract for filling a region of a byte array, which may throw IOException.
 */
package o;

import java.io.IOException;

public interface BufferReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
