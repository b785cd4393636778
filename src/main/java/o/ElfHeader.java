/*
 * Reads the fixed fields of a 32-bit ELF file header through a data reader and keeps them as
 * unsigned values. The caller must supply the file's byte order. Every field is read into one
 * shared 4-byte buffer at its standard header offset. The three factory methods pass the same
 * reader and this header to new helper objects for starting, for seeking to an offset, or for
 * searching by time and flags.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ElfHeader extends Elf.Factory {
    private final DataReader reader;

    /**
     * All fields are read here, so an IOException from the reader stops construction.
     */
    public ElfHeader(boolean bigEndianMode, DataReader reader) throws IOException {
        this.bigEndian = bigEndianMode;
        this.reader = reader;
        ByteBuffer indexHeaderBuffer = ByteBuffer.allocate(4);
        // The byte order is set once and applies to every read below.
        indexHeaderBuffer.order(this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        reader.read(indexHeaderBuffer, 16, 2); // e_type
        this.type = indexHeaderBuffer.getShort() & 0xFFFF;

        reader.read(indexHeaderBuffer, 28, 4); // e_phoff
        // header fields are unsigned; the signed reads are masked to their unsigned values.
        this.programHeaderOffset = indexHeaderBuffer.getInt() & 0xFFFFFFFFL;

        reader.read(indexHeaderBuffer, 32, 4); // e_shoff
        this.sectionHeaderOffset = indexHeaderBuffer.getInt() & 0xFFFFFFFFL;

        reader.read(indexHeaderBuffer, 42, 2); // e_phentsize
        // For example, a two-byte field that getShort reads as -1 becomes 65535 after masking.
        this.programHeaderEntrySize = indexHeaderBuffer.getShort() & 0xFFFF;

        reader.read(indexHeaderBuffer, 44, 2); // e_phnum
        this.programHeaderCount = indexHeaderBuffer.getShort() & 0xFFFF;

        reader.read(indexHeaderBuffer, 46, 2); // e_shentsize
        this.sectionHeaderEntrySize = indexHeaderBuffer.getShort() & 0xFFFF;

        reader.read(indexHeaderBuffer, 48, 2); // e_shnum
        this.sectionHeaderCount = indexHeaderBuffer.getShort() & 0xFFFF;

        reader.read(indexHeaderBuffer, 50, 2); // e_shstrndx
        this.sectionNameIndex = indexHeaderBuffer.getShort() & 0xFFFF;
    }

    @Override
    public final Elf.Start start() throws IOException {
        return new StartSeeker(this.reader, this, 0);
    }

    @Override
    public final Elf.Seek seek(long startIndex) throws IOException {
        return new OffsetSeeker(this.reader, this, startIndex);
    }

    @Override
    public final Elf.Search search(long timeMicros, int flags) throws IOException {
        return new TimeSearcher(this.reader, this, timeMicros, flags);
    }
}
