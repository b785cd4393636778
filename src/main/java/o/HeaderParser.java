/*
 * Reads fields from an audio frame header stored in one of four byte layouts, told apart by the
 * first byte. parse normalizes the bytes into one contiguous stream in a BitBuffer: byte 127 is
 * read as is, -2 and -1 have each byte pair swapped, and a leading 31 has every 16-bit word cut to
 * its low 14 bits and repacked. It then reads channel, sample rate, bit rate and an extra-channel
 * flag into an AudioConfig. readWidth, readBufferWidth and readHeight instead pick the layout
 * themselves and read bits straight from fixed byte offsets. isKnownMagic tests a 32-bit word
 * against four sync values.
 */
package o;

import java.nio.ByteBuffer;

public final class HeaderParser {
    // Twice the bit rate in kbit/s, by the header's 5-bit rate code (codes 29 to 31 give none)
    private static final int[] BITRATE_TABLE = {64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
    /**
     * Channel count before the extra-channel flag is applied, indexed by the header's channel
     * code.
     */
    private static final int[] CHANNEL_COUNTS = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    /**
     * -1 marks rate codes with no rate; it is passed on unchanged.
     */
    private static final int[] SAMPLE_RATE_TABLE = {-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1};

    public static AudioConfig parse(byte[] bytes, String codecId, String codecData) {
        BitBuffer buffer;
        if (bytes[0] == 127) {
            buffer = new BitBuffer(bytes);
        } else {
            // Works on a copy, so the caller's array is not modified by swapping or repacking.
            byte[] tmp = new byte[bytes.length];
            System.arraycopy(bytes, 0, tmp, 0, bytes.length);
            // Byte-swapped variants: swap each pair of bytes
            if (tmp[0] == -2 || tmp[0] == -1) {
                // Stops before a trailing odd byte, which is left in place.
                for (int i = 0; i < tmp.length - 1; i += 2) {
                    byte temp = tmp[i];
                    tmp[i] = tmp[i + 1];
                    tmp[i + 1] = temp;
                }
            }
            buffer = new BitBuffer(tmp);
            // 14-bit variant: repack each 16-bit word's lower 14 bits contiguously
            if (tmp[0] == 31) {
                BitBuffer tmpBuffer = new BitBuffer(tmp);
                // Runs while at least 16 unread bits remain; each pass drops a word's top 2 bits
                // and writes the other 14 at buffer's position.
                while ((tmpBuffer.byteLimit - tmpBuffer.bytePos << 3) - tmpBuffer.bitPos >= 16) {
                    tmpBuffer.skipBits(2);
                    int val = tmpBuffer.readBits(14) & 16383;
                    // bitLimit is how many of the 14 bits fit in the current byte and bitPos the
                    // shift that places them. Example: with buffer.bitPos 3, bitLimit is 5 and
                    // bitPos 0; the mask keeps the byte's top 3 bits, the top 5 value bits fill
                    // the rest, one whole byte takes the next 8, and the final bit lands at the
                    // top of the byte after.
                    int bitLimit = Math.min(8 - buffer.bitPos, 14);
                    int bitPos = 8 - buffer.bitPos - bitLimit;
                    buffer.data[buffer.bytePos] = (byte) ((((1 << bitPos) - 1) | (65280 >> buffer.bitPos)) & buffer.data[buffer.bytePos]);
                    buffer.data[buffer.bytePos] = (byte) ((val >>> (14 - bitLimit) << bitPos) | buffer.data[buffer.bytePos]);
                    int remainingBits = 14 - bitLimit;
                    int targetBytePos = buffer.bytePos + 1;
                    while (remainingBits > 8) {
                        buffer.data[targetBytePos] = (byte) (val >>> (remainingBits - 8));
                        remainingBits -= 8;
                        targetBytePos++;
                    }
                    int bitPos2 = 8 - remainingBits;
                    // Keeps the byte's low bits and clears the top remainingBits bits, which the
                    // next line fills.
                    buffer.data[targetBytePos] = (byte) (((1 << bitPos2) - 1) & buffer.data[targetBytePos]);
                    buffer.data[targetBytePos] = (byte) (((val & ((1 << remainingBits) - 1)) << bitPos2) | buffer.data[targetBytePos]);
                    buffer.skipBits(14);
                    buffer.normalizePosition();
                }
                // Rewinds to the start of the full array so header parsing begins at bit 0.
                int length = tmp.length;
                buffer.data = tmp;
                buffer.bytePos = 0;
                buffer.bitPos = 0;
                buffer.byteLimit = length;
            } else {
                int length2 = tmp.length;
                buffer.data = tmp;
                buffer.bytePos = 0;
                buffer.bitPos = 0;
                buffer.byteLimit = length2;
            }
        }
        // Fixed layout after 60 skipped bits: 6-bit channel code, 4-bit rate code, 5-bit bit-rate
        // code, 10 skipped bits, then a 2-bit field.
        buffer.skipBits(60);
        int channelCount = CHANNEL_COUNTS[buffer.readBits(6)];
        int sampleRate = SAMPLE_RATE_TABLE[buffer.readBits(4)];
        int bitrateIndex = buffer.readBits(5);
        // Example: code 3 gives 192 * 1000 / 2 = 96000; codes 29 to 31 fall outside the table and
        // give -1.
        int bitrate = bitrateIndex < BITRATE_TABLE.length ? (BITRATE_TABLE[bitrateIndex] * 1000) / 2 : -1;
        buffer.skipBits(10);
        // Any nonzero value in the 2-bit field adds one channel.
        int channels = buffer.readBits(2) > 0 ? channelCount + 1 : channelCount;
        AudioConfig.Builder builder = new AudioConfig.Builder();
        builder.label = codecId;
        builder.name = "";
        builder.sampleRate = sampleRate;
        builder.channels = channels;
        builder.bitrate = bitrate;
        builder.profile = null;
        builder.codecPrivateData = codecData;
        return new AudioConfig(builder, (byte) 0);
    }

    public static boolean isKnownMagic(int magic) {
        // True only for an exact match with one of the four values.
        return magic == 2147385345 || magic == -25230976 || magic == 536864768 || magic == -14745368;
    }

    public static int readWidth(byte[] de265Data) {
        int width;
        if (de265Data[0] == -2) {
            // Each branch joins a 7-bit field from two bytes, so the result is (field + 1) * 32,
            // from 32 to 4096.
            width = ((((de265Data[4] & 252) >> 2) | ((de265Data[5] & 1) << 6)) + 1) << 5;
        } else if (de265Data[0] == -1) {
            width = ((((de265Data[7] & 60) >> 2) | ((de265Data[4] & 7) << 4)) + 1) << 5;
        } else if (de265Data[0] != 31) {
            width = ((((de265Data[5] & 252) >> 2) | ((de265Data[4] & 1) << 6)) + 1) << 5;
        } else {
            width = ((((de265Data[6] & 60) >> 2) | ((de265Data[5] & 7) << 4)) + 1) << 5;
        }
        return width;
    }

    public static int readBufferWidth(ByteBuffer buffer) {
        int width;
        // getInt(0) is absolute and follows the buffer's byte order; these three values give fixed
        // widths before any layout is checked.
        if (buffer.getInt(0) == -233094848 || buffer.getInt(0) == -398277519) {
            width = 1024;
        } else if (buffer.getInt(0) == 622876772) {
            width = 4096;
        } else {
            // Layout bytes are read relative to the current position, unlike the sync check above.
            int pos = buffer.position();
            if (buffer.get(pos) == -2) {
                width = ((((buffer.get(5 + pos) & 1) << 6) | ((buffer.get(4 + pos) & 252) >> 2)) + 1) << 5;
            } else if (buffer.get(pos) == -1) {
                width = ((((buffer.get(4 + pos) & 7) << 4) | ((buffer.get(7 + pos) & 60) >> 2)) + 1) << 5;
            } else if (buffer.get(pos) != 31) {
                width = ((((buffer.get(pos + 4) & 1) << 6) | ((buffer.get(pos + 5) & 252) >> 2)) + 1) << 5;
            } else {
                width = ((((buffer.get(pos + 5) & 7) << 4) | ((buffer.get(pos + 6) & 60) >> 2)) + 1) << 5;
            }
        }
        return width;
    }

    public static int readHeight(byte[] de265Data) {
        int height;
        boolean linear = false;
        if (de265Data[0] == -2) {
            // A 14-bit field plus one, so heights run from 1 to 16384.
            int value = (((de265Data[4] & 3) << 12) | ((de265Data[7] & 255) << 4)) | ((de265Data[6] & 240) >> 4);
            height = value + 1;
        } else if (de265Data[0] == -1) {
            int value = (((de265Data[7] & 3) << 12) | ((de265Data[6] & 255) << 4)) | ((de265Data[9] & 60) >> 2);
            linear = true;
            height = value + 1;
        } else if (de265Data[0] == 31) {
            int value = (((de265Data[6] & 3) << 12) | ((de265Data[7] & 255) << 4)) | ((de265Data[8] & 60) >> 2);
            linear = true;
            height = value + 1;
        } else {
            int value = (((de265Data[5] & 3) << 12) | ((de265Data[6] & 255) << 4)) | ((de265Data[7] & 240) >> 4);
            height = value + 1;
        }
        // For the -1 and 31 layouts the value is scaled by 16/14 with integer division. Example:
        // 1024 becomes 16384 / 14 = 1170.
        return linear ? (height << 4) / 14 : height;
    }
}
