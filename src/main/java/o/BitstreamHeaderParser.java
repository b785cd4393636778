/*
 * Checks whether the bytes at the reader's position form a frame header that fits the given stream
 * info. matchHeader reads a 32-bit word and checks that its top 16 bits equal the key. It then
 * checks the channel layout and sample-size key from that word. Next it reads a coded number, the
 * block size, an optional sample rate and a trailing one-byte checksum. readValue and
 * readBlockSize advance the same ByteReader position, so they must run in this order. A successful
 * match leaves the decoded position in Result.value.
 */
package o;

public final class BitstreamHeaderParser {


    public final static class Result {

        /**
         * Filled by readValue, either as the coded number itself or that number times
         * maxBlockSize.
         */
        public long value;

    }


    public static boolean matchHeader(ByteReader data, StreamInfo header, int key, Result result) {
        boolean readUnder356 = false;
        int frameStart = data.position;
        long frameHeader = data.readUnsignedInt();
        long frameKey = frameHeader >>> 16;
        if (frameKey != ((long) key)) {
            return false;
        }
        // The key's low bit makes readValue keep the coded number as is instead of scaling it by
        // the block size.
        if ((1 & frameKey) == 1) {
            readUnder356 = true;
        }
        // Four header fields are packed in the low 16 bits, and bit 0 must be zero for a match.
        int bitrateIndex = (int) ((frameHeader >> 12) & 15);
        int samplingRateIndex = (int) ((frameHeader >> 8) & 15);
        int layerId = (int) ((frameHeader >> 4) & 15);
        int reserved = (int) ((frameHeader >> 1) & 7);
        boolean paddingBit = ((1 & frameHeader) == 1 ? 1 : 0) != 0;
        // Values 8 to 10 are accepted only for a two-channel stream, while 0 to 7 must equal
        // channelCount minus one, so 1 matches stereo.
        if (layerId > 7) {
            if (layerId > 10 || header.channelCount != 2) {
                return false;
            }
        } else if (layerId != header.channelCount - 1) {
            return false;
        }
        // Zero defers to the stream info; any other value must match it exactly.
        if (reserved != 0 && reserved != header.bitsPerSampleKey) {
            return false;
        }
        if (!paddingBit && readValue(data, header, readUnder356, result)) {
            int blockSize = readBlockSize(data, bitrateIndex);
            if (blockSize != -1 && blockSize <= header.maxBlockSize) {
                int sampleRate = header.sampleRate;
                // Index 0 means the stream's own sample rate applies and no extra bytes follow.
                if (samplingRateIndex != 0) {
                    if (samplingRateIndex <= 11) {
                        if (samplingRateIndex != header.sampleRateKey) {
                            return false;
                        }
                    } else if (samplingRateIndex == 12) {
                        // Rate in kHz, stored in one byte.
                        if ((data.bytes[data.position++] & 255) * 1000 != sampleRate) {
                            return false;
                        }
                    } else if (samplingRateIndex > 14) {
                        return false;
                    } else {
                        // Indices 13 and 14 read a 16-bit value, and 14 is scaled by ten, so 4410
                        // becomes 44100.
                        int rateValue = data.readUnsignedShort();
                        if (samplingRateIndex == 14) {
                            rateValue *= 10;
                        }
                        if (rateValue != sampleRate) {
                            return false;
                        }
                    }
                }
                // The stored byte is compared with Checksums.compute over the bytes from
                // frameStart, using the checksum byte's own index as the end bound.
                int crc = data.bytes[data.position++] & 255;
                return crc == Checksums.compute(data.bytes, frameStart, data.position - 1, 0);
            }
        }
        return false;
    }

    // Maps a 4-bit block size key to a sample count; -1 for reserved keys.
    public static int readBlockSize(ByteReader data, int i) {
        if (i != 0) {
            if (i == 1) {
                return 192;
            }
            // Keys 2 to 5 fall through to 576 shifted left, so key 3 gives 1152, and keys 8 to 15
            // give 256 shifted left, so key 10 gives 1024.
            if (i < 2 || i > 5) {
                if (i == 6) {
                    int readByte = data.bytes[data.position] & 255;
                    data.position++;
                    return readByte + 1;
                } else if (i == 7) {
                    return data.readUnsignedShort() + 1;
                } else {
                    if (i < 8 || i > 15) {
                        return -1;
                    }
                    return 256 << (i - 8);
                }
            }
            return 576 << (i - 2);
        }
        return -1;
    }

    /**
     * A NumberFormatException from readCodedLong marks a malformed number and yields false,
     * leaving result untouched.
     */
    public static boolean readValue(ByteReader data, StreamInfo info, boolean variableBlockSize, Result result) {
        long power;
        try {
            power = data.readCodedLong();
        } catch (NumberFormatException unused) {
            return false;
        }
        if (variableBlockSize) {
            result.value = power;
            return true;
        }
        // With fixed blocks the number counts frames, so frame 3 with maxBlockSize 4096 gives
        // 12288.
        result.value = power * info.maxBlockSize;
        return true;
    }
}
