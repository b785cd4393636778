/*
 * Reads a stream's header packets in order until the first audio frame arrives. The first packet
 * builds StreamMetadata and the output format. A packet of type 3 attaches a seek table and
 * creates a Cursor. The first packet starting with 0xFF ends header reading and hands the cursor
 * over as the seeker, with that frame's position. reset(true) clears the metadata and cursor, so
 * the next packet is again handled as the first.
 */
package o;

import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

final class MetadataStreamReader extends StreamReader {
    private Cursor cursor;
    private StreamMetadata streamMetadata;

    @Override
    protected final void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            this.streamMetadata = null;
            this.cursor = null;
        }
    }

    @Override
    @EnsuresNonNullIf(expression = "#3.format", result = false)
    protected final boolean readHeaders(ParsableBuffer packet, long position, StreamReader.SetupData setupData) {
        byte[] data = packet.data;
        StreamMetadata metadata = this.streamMetadata;
        if (metadata == null) {
            // the first packet carries the stream header
            this.streamMetadata = new StreamMetadata(data, 17);
            setupData.format = this.streamMetadata.buildFormat(Arrays.copyOfRange(data, 9, packet.limit), null);
            return true;
        } else if ((data[0] & Byte.MAX_VALUE) == 3) {
            StreamMetadata.SeekTable seekTable = SeekTableParser.parse(packet);
            this.streamMetadata = metadata.withSeekTable(seekTable);
            this.cursor = new Cursor(this.streamMetadata, seekTable);
            return true;
        } else if ((data[0] & 255) == 255) {
            // 0xFF starts the first audio frame, so the headers are complete
            Cursor cursor = this.cursor;
            // If no type-3 packet came, the cursor is null and no seeker is set.
            if (cursor != null) {
                cursor.position = position;
                setupData.seeker = this.cursor;
            }
            StreamFormat format = setupData.format;
            // Returning false tells the caller that header reading is complete.
            return false;
        } else {
            // Any other header packet is skipped and reading continues.
            return true;
        }
    }

    @Override
    protected final long readSampleCount(ParsableBuffer packet) {
        // Only packets starting with 0xFF are frames; anything else returns -1.
        if ((packet.data[0] & 255) == 255) {
            // The key is the top four bits of byte 2: 0x69 gives 6.
            int blockSizeKey = (packet.data[2] & 255) >> 4;
            // Keys 6 and 7 make the parser skip 4 bytes and an encoded number before readBlockSize
            // reads from the buffer.
            if (blockSizeKey == 6 || blockSizeKey == 7) {
                packet.setPosition(packet.position + 4);
                packet.readEncodedLong();
            }
            int sampleCount = FrameHeaderParser.readBlockSize(packet, blockSizeKey);
            // The position is reset to 0 so the packet can be read again from the start.
            packet.setPosition(0);
            return sampleCount;
        }
        return -1;
    }

    /**
     * The seeker built from the seek table. position stays -1 until readHeaders sets it from the
     * first frame. A seek requested through startSeek is held in pendingPosition, which is -1 when
     * nothing is pending, until read reports it once.
     */
    static final class Cursor implements Seeker {
        private StreamMetadata.SeekTable properties;
        private StreamMetadata tree;
        long position;
        private long pendingPosition;

        public Cursor(StreamMetadata tree, StreamMetadata.SeekTable properties) {
            this.tree = tree;
            this.properties = properties;
            this.position = -1;
            this.pendingPosition = -1;
        }

        @Override
        public final long read(StreamInput input) {
            if (this.pendingPosition < 0) {
                // -1 means there is no pending seek.
                return -1;
            }
            long pending = this.pendingPosition;
            this.pendingPosition = -1;
            // a pending seek is reported as -(position + 2)
            return -(pending + 2);
        }

        @Override
        public final void startSeek(long target) {
            long[] sampleNumbers = this.properties.sampleNumbers;
            // The target goes through binarySearchFloor over the table's sampleNumbers, and the
            // entry at the returned index becomes the pending value.
            this.pendingPosition = sampleNumbers[ArrayUtil.binarySearchFloor(sampleNumbers, target, true)];
        }

        @Override
        public final SeekMap createSeekMap() {
            // A seek map can be built only after readHeaders has recorded the first frame's
            // position; before that this throws.
            if (this.position != -1) {
                return new MetadataSeekMap(this.tree, this.position);
            }
            throw new IllegalStateException();
        }
    }
}
