/*
 * Holds the parameters of a FLAC stream, either parsed from a packed bit field in a byte array or
 * passed in directly, and turns them into an audio/flac TrackFormat. Both constructors derive the
 * sample-rate and bit-depth codes through lookup methods. withSeekTable never changes an instance:
 * it builds a new one. createFormat merges the stored metadata with the caller's and writes into
 * the header array it receives.
 */
package app;

import androidx.media3.common.Metadata;

import java.util.Collections;

public final class FlacStreamInfo {
    public final int bitsPerSample;
    public final int bitsPerSampleCode;
    public final int channels;
    public final int maxBlockSize;
    public final int maxFrameSize;
    public final int minBlockSize;
    public final int minFrameSize;
    public final Metadata metadata;
    public final int sampleRate;
    public final int sampleRateCode;
    public final SeekTable seekTable;
    public final long totalSamples;

    /**
     * Pairs the two arrays by reference, with no length check. The constructor takes timestamps
     * first, although the fields list offsets first.
     */
    public static final class SeekTable {
        public final long[] offsets;
        public final long[] timestamps;

        public SeekTable(long[] timestamps, long[] offsets) {
            this.timestamps = timestamps;
            this.offsets = offsets;
        }
    }

    /**
     * Reads 16+16+24+24+20+3+5+4+32 = 144 bits, that is 18 bytes, starting at offset. The array
     * must hold at least offset + 18 bytes.
     */
    public FlacStreamInfo(byte[] data, int offset) {
        BitArrayReader reader = new BitArrayReader(data);
        // Positions the reader at the given byte offset.
        int bitPosition = offset << 3;
        // Because bitPosition is a whole number of bytes, byteOffset equals offset and bitOffset
        // is always 0. For example, offset 4 gives bitPosition 32, byteOffset 4 and bitOffset 0.
        // checkOffset is then called on that position.
        reader.bitOffset = bitPosition - ((reader.byteOffset = bitPosition / 8) << 3);
        reader.checkOffset();
        this.minBlockSize = reader.readBits(16);
        this.maxBlockSize = reader.readBits(16);
        this.minFrameSize = reader.readBits(24);
        this.maxFrameSize = reader.readBits(24);
        this.sampleRate = reader.readBits(20);
        this.sampleRateCode = sampleRateToCode(this.sampleRate);
        // The field stores one less than the real count, so a raw value of 1 gives 2 channels.
        this.channels = reader.readBits(3) + 1;
        // The depth is also stored minus one. A raw value of 15 gives 16 bits, which
        // bitsPerSampleToCode maps to 4.
        this.bitsPerSample = reader.readBits(5) + 1;
        this.bitsPerSampleCode = bitsPerSampleToCode(this.bitsPerSample);
        // The sample count is wider than one int read. It is read as a 4-bit part followed by a
        // 32-bit part, and both go to BitUtils.toLong in that order.
        this.totalSamples = BitUtils.toLong(reader.readBits(4), reader.readBits(32));
        // Parsed instances start with no seek table or metadata. withSeekTable can attach a table
        // later.
        this.seekTable = null;
        this.metadata = null;
    }

    /**
     * The codes are computed here rather than passed in, so they always agree with sampleRate and
     * bitsPerSample.
     */
    public FlacStreamInfo(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize, int sampleRate, int channels, int bitsPerSample, long totalSamples, SeekTable seekTable, Metadata metadata) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.sampleRateCode = sampleRateToCode(sampleRate);
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.bitsPerSampleCode = bitsPerSampleToCode(bitsPerSample);
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
        this.metadata = metadata;
    }

    // Maps a sample rate to its code, or -1 if it has none.
    private static int sampleRateToCode(int sampleRate) {
        // Rates outside this set, such as 11025, give -1. 88200, 176400 and 192000 take codes 1 to
        // 3, 8000 to 48000 take 4 to 10, and 96000 takes 11.
        switch (sampleRate) {
            case 8000:
                return 4;
            case 16000:
                return 5;
            case 22050:
                return 6;
            case 24000:
                return 7;
            case 32000:
                return 8;
            case 44100:
                return 9;
            case 48000:
                return 10;
            case 88200:
                return 1;
            case 96000:
                return 11;
            case 176400:
                return 2;
            case 192000:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * The copy differs only in its seek table. The constructor recomputes its codes from the same
     * rate and depth, so they match the original's.
     */
    public final FlacStreamInfo withSeekTable(SeekTable seekTable) {
        return new FlacStreamInfo(this.minBlockSize, this.maxBlockSize, this.minFrameSize, this.maxFrameSize, this.sampleRate, this.channels, this.bitsPerSample, this.totalSamples, seekTable, this.metadata);
    }

    // Maps a bit depth to its code, or -1 if it has none.
    private static int bitsPerSampleToCode(int bitsPerSample) {
        // Only depths 8, 12, 16, 20 and 24 have codes (1, 2, 4, 5 and 6). Any other depth, such as
        // 32, gives -1.
        if (bitsPerSample != 8) {
            if (bitsPerSample != 12) {
                if (bitsPerSample != 16) {
                    if (bitsPerSample != 20) {
                        if (bitsPerSample != 24) {
                            return -1;
                        }
                        return 6;
                    }
                    return 5;
                }
                return 4;
            }
            return 2;
        }
        return 1;
    }

    public final TrackFormat createFormat(byte[] header, Metadata metadata) {
        // The caller's array is modified in place, and the header needs at least five bytes. Byte
        // 4 is set to Byte.MIN_VALUE, which is -128 with only the top bit set, and this same array
        // becomes the format's initialization data.
        header[4] = Byte.MIN_VALUE;
        int maxInputSize = this.maxFrameSize;
        // A zero or negative maxFrameSize is replaced by -1, so no non-positive size is passed on
        // as maxInputSize.
        if (maxInputSize <= 0) {
            maxInputSize = -1;
        }
        Metadata ownMetadata = this.metadata;
        if (ownMetadata != null) {
            // If both exist, the stored metadata is combined with the caller's entries through
            // ProtoBufTypeBuilder. If only the caller's exists, it is used unchanged. If the
            // stored one is null, the caller's value passes through, possibly null.
            metadata = metadata == null ? ownMetadata : ownMetadata.ProtoBufTypeBuilder(metadata.native_onBookmarkMouseUpEvent);
        }
        TrackFormat.Builder builder = new TrackFormat.Builder();
        builder.sampleMimeType = "audio/flac";
        builder.maxInputSize = maxInputSize;
        builder.channelCount = this.channels;
        builder.sampleRate = this.sampleRate;
        builder.initializationData = Collections.singletonList(header);
        builder.metadata = metadata;
        return new TrackFormat(builder, (byte) 0);
    }
}
