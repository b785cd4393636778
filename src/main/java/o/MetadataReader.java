/*
 * Locates a metadata block inside a font buffer and wraps it in a MetadataTable. findMetadata
 * walks the big-endian table directory through the DataReader interface to the 'meta' table, then
 * scans its data maps for one of two tags and returns the block's absolute offset as a
 * TableRecord. read then moves a duplicate buffer to that offset and switches it to little-endian
 * before initializing the table.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class MetadataReader {

  interface DataReader {
    int readUnsignedShort() throws IOException;

    long readUnsignedInt() throws IOException;

    int readInt() throws IOException;

    void skip(int numBytes) throws IOException;

    long position();
  }

  /**
   * Reads font metadata.
   *
   * @param fontData The font byte buffer.
   * @return The metadata table read from the font.
   * @throws IOException if the metadata cannot be found.
   */
  static MetadataTable read(ByteBuffer fontData) throws IOException {
    // The duplicate shares the bytes but has its own position and byte order, so the caller's
    // buffer is left as it was.
    ByteBuffer data = fontData.duplicate();
    TableRecord metaTable = findMetadata(new BufferDataReader(data));
    ((Buffer) data).position((int) metaTable.offset);

    MetadataTable metadataBuffer = new MetadataTable();
    data.order(ByteOrder.LITTLE_ENDIAN);
    // The little-endian int at the block start is added to the block's own position to give the
    // table's starting point.
    metadataBuffer.init(data.getInt(data.position()) + data.position(), data);

    return metadataBuffer;
  }

  private static TableRecord findMetadata(DataReader reader) throws IOException {
    // Skip the OpenType version.
    reader.skip(4);
    int numTables = reader.readUnsignedShort();
    // More than 100 tables is rejected as unreadable.
    if (numTables > 100) {
      throw new IOException("Cannot read metadata.");
    }
    reader.skip(6);
    long metaOffset = -1;
    for (int i = 0; i < numTables; ++i) {
      final int tag = reader.readInt();
      reader.skip(4);  // checkSum
      long offset = reader.readUnsignedInt();
      reader.skip(4);  // length

      if (1835365473 == tag) {
        // Got the 'meta' table.
        metaOffset = offset;
        break;
      }
    }

    if (metaOffset != -1) {
      // The reader only moves forward from where it is, so the table offset becomes a distance
      // from the current position.
      reader.skip((int) (metaOffset - reader.position()));
      // Reads metadata header.
      reader.skip(12);  // Version and flags.

      long numberOfDataMaps = reader.readUnsignedInt();
      for (int j = 0; j < numberOfDataMaps; ++j) {
        int tag = reader.readInt();

        long dataOffset = reader.readUnsignedInt();
        long dataLength = reader.readUnsignedInt();

        if (1164798569 == tag || 1701669481 == tag) {
          // Data-map offsets count from the start of the 'meta' table, so adding metaOffset gives
          // a position from the buffer start.
          return new TableRecord(dataOffset + metaOffset, dataLength);
        }
      }
    }

    throw new IOException("Cannot read metadata.");
  }

  static int toUnsignedShort(short s) {
    // For example (short) -1 becomes 65535.
    return s & 0xffff;
  }

  static long toUnsignedInt(int i) {
    // For example -1 becomes 4294967295.
    return i & 0xffffffffL;
  }

  static final class TableRecord {
    final long offset;
    private final long length;

    TableRecord( long offset, long length ) {
      this.offset = offset;
      this.length = length;
    }
  }

  static final class BufferDataReader implements DataReader {
    private final ByteBuffer buffer;

    BufferDataReader(ByteBuffer buffer) {
      this.buffer = buffer;
      // Sets big-endian on the buffer it is given; read relies on this for the directory and later
      // switches that same buffer to little-endian.
      this.buffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public final int readUnsignedShort() throws IOException {
      return MetadataReader.toUnsignedShort(buffer.getShort());
    }

    @Override
    public final long readUnsignedInt() throws IOException {
      return MetadataReader.toUnsignedInt(buffer.getInt());
    }

    @Override
    public final int readInt() throws IOException {
      return buffer.getInt();
    }

    @Override
    public final void skip(int numBytes) throws IOException {
      ((Buffer) buffer).position(buffer.position() + numBytes);
    }

    @Override
    public final long position() {
      return buffer.position();
    }
  }
}
