/*
 * Reads one fixed-size entry of a binary table from a ByteSource, in the byte order the header
 * gives.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UnsignedIntReader extends BinaryTable.Entry {

  // Reads four unsigned 32-bit values of the table entry at the given index.
  public UnsignedIntReader(ByteSource source, BinaryTable.Header header, long index) throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Example: tableOffset 64, entrySize 32 and index 2 give an entry offset of 128.
    long entryOffset = header.tableOffset + (index * header.entrySize);
    long typePosition = entryOffset + 0;
    source.read(buffer, typePosition, 4);
    // The mask keeps only the low 32 bits, so a raw -1 becomes 4294967295 rather than a negative
    // long.
    this.type = ((long) buffer.getInt()) & 4294967295L;
    long offsetPosition = entryOffset + 4;
    source.read(buffer, offsetPosition, 4);
    this.offset = 4294967295L & ((long) buffer.getInt());
    long addressPosition = entryOffset + 8;
    source.read(buffer, addressPosition, 4);
    this.virtualAddress = 4294967295L & ((long) buffer.getInt());
    // The memory size is read at byte 20, which skips bytes 12 to 19 of the entry.
    long sizePosition = entryOffset + 20;
    source.read(buffer, sizePosition, 4);
    this.memorySize = 4294967295L & ((long) buffer.getInt());
  }
}
