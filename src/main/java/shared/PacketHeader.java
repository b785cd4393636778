/*
 * Finds and parses a page header from a StreamInput. skipUntilMarker moves forward one byte at a
 * time until a fixed 32-bit marker is next, and readHeader then uses StreamInputs.tryPeekFully to
 * read a 27-byte fixed header and the segment table that follows it. The parsed fields and
 * segmentSizes are kept on this instance and are overwritten by the next readHeader call. A small
 * ByteReader sized for the largest segment table is reused as the scratch buffer for both methods.
 */
package shared;

import androidx.media3.common.ParserException;

import java.io.IOException;

final class PacketHeader {
    public int dataOffset;
    public int payloadSize;
    private int headerFlags;
    public long granulePosition;
    private long positionA;
    private long positionB;
    private long positionC;
    public int streamVersion;
    public int segmentCount;
    public final int[] segmentSizes = new int[255];
    private final ByteReader bits = new ByteReader(255);

    public final void reset() {
        this.headerFlags = 0;
        this.streamVersion = 0;
        this.granulePosition = 0L;
        this.positionA = 0L;
        this.positionB = 0L;
        this.positionC = 0L;
        this.segmentCount = 0;
        this.dataOffset = 0;
        this.payloadSize = 0;
    }

    public final boolean skipUntilMarker(StreamInput input, long limit) throws IOException {
        // Requires that no bytes have been peeked ahead of the read position; otherwise it throws
        // IllegalArgumentException.
        if (input.getPosition() != input.getPeekPosition()) {
            throw new IllegalArgumentException();
        }
        this.bits.reset(4);
        // With a limit, the scan stops once fewer than four bytes remain before it, so a marker is
        // never matched across the limit.
        while ((limit == -1 || input.getPosition() + 4 < limit) && StreamInputs.tryPeekFully(input, this.bits.data, 4, true)) {
            this.bits.setPosition(0);
            if (this.bits.readUnsignedInt() == 1332176723) {
                // Clears the peek so the marker itself is not consumed and the caller can read the
                // header from its first byte.
                input.resetPeekPosition();
                return true;
            }
            input.skipFully(1);
        }
        // With no marker found, skips the rest byte by byte up to the limit or the end of input
        // and reports false.
        while ((limit == -1 || input.getPosition() < limit) && input.skip(1) != -1) {
        }
        return false;
    }

    public final boolean readHeader(StreamInput input, boolean quiet) throws IOException {
        reset();
        this.bits.reset(27);
        if (StreamInputs.tryPeekFully(input, this.bits.data, 27, quiet) && this.bits.readUnsignedInt() == 1332176723) {
            int revision = this.bits.data[this.bits.position] & 255;
            int revisionIndex = this.bits.position;
            this.bits.position = revisionIndex + 1;
            this.headerFlags = revision;
            // Only revision 0 is accepted; in quiet mode any other value returns false instead of
            // throwing.
            if (revision != 0) {
                if (quiet) {
                    return false;
                }
                throw ParserException.ProtoBufTypeBuilder("unsupported bit stream revision");
            }
            int headerType = this.bits.data[this.bits.position] & 255;
            int typeIndex = this.bits.position;
            this.bits.position = typeIndex + 1;
            this.streamVersion = headerType;
            this.granulePosition = this.bits.readLittleEndianLong();
            this.positionA = this.bits.readLittleEndianUnsignedInt();
            this.positionB = this.bits.readLittleEndianUnsignedInt();
            this.positionC = this.bits.readLittleEndianUnsignedInt();
            int count = this.bits.data[this.bits.position] & 255;
            int countIndex = this.bits.position;
            this.bits.position = countIndex + 1;
            this.segmentCount = count;
            // The header ends after the 27 fixed bytes plus one size byte per segment, so 3
            // segments give dataOffset 30.
            int headerSize = this.segmentCount + 27;
            this.dataOffset = headerSize;
            // Resets the buffer before the second peek so the segment table is read from index 0.
            this.bits.reset(headerSize);
            if (!StreamInputs.tryPeekFully(input, this.bits.data, this.segmentCount, quiet)) {
                return false;
            }
            // Each size byte is between 0 and 255, and payloadSize is their sum: sizes 255, 255
            // and 10 give 520. The 255-entry array holds even the largest count one byte can give.
            for (int segment = 0; segment < this.segmentCount; segment++) {
                int[] sizes = this.segmentSizes;
                int size = this.bits.data[this.bits.position] & 255;
                int sizeIndex = this.bits.position;
                this.bits.position = sizeIndex + 1;
                sizes[segment] = size;
                this.payloadSize += this.segmentSizes[segment];
            }
            return true;
        }
        return false;
    }
}
