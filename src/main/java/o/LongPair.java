/*
 * Reads one 16-byte table entry as two longs, decoding them in the byte order the header declares.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LongPair extends BinaryFormat.Entry {
    public LongPair(BinaryReader reader, BinaryFormat.Header header, long j, int i) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry is 16 bytes: two consecutive longs.
        int i2 = i << 4;
        // Entry i begins at base j plus i times 16, so for i = 2 the longs are read at j + 32 and
        // j + 40.
        reader.read(allocate, j + ((long) i2), 8);
        this.first = allocate.getLong();
        reader.read(allocate, j + 8 + ((long) i2), 8);
        this.second = allocate.getLong();
    }
}
