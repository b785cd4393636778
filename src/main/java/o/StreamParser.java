/*
 * Splits packetized input into header, header extension and payload with a four-state machine
 * driven by consume. Header bytes may arrive over several calls, so drain gathers them into the
 * bit reader's buffer and bufferPos tracks progress. The parsed length and flags decide how many
 * payload bytes go to the inner PayloadReader, and each payload is bracketed by packetStarted and
 * packetFinished. init must run before consume, and seek drops any partial packet and waits for
 * the next full-packet flag.
 */
package o;

import androidx.media3.common.ParserException;

public final class StreamParser implements PacketReader {

    private static final int STATE_FINDING_HEADER = 0;

    private static final int STATE_READING_HEADER = 1;

    private static final int STATE_READING_HEADER_EXTENSION = 2;

    private static final int STATE_READING_TIMESTAMP = 3;

    /**
     * Ten bytes hold both the 9-byte fixed header and up to 10 copied extension bytes.
     */
    private static final int HEADER_COMPARISON_BYTES = 10;

    private static final int HEADER_SIZE = 9;

    /**
     * Only the first 10 extension bytes are copied for bit parsing; the rest are skipped.
     */
    private static final int MAX_HEADER_EXTENSION_SIZE = 10;

    private static final int FLAG_FULL_PACKET = 1;

    private static final int FLAG_DATA_ALIGNMENT_INDICATOR = 4;

    private static final int UNSET = -1;

    /**
     * Equals Long.MIN_VALUE + 1; it is the packet time whenever no timestamp is parsed.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    private final PayloadReader inner;

    private final BitReader bitReader =
            new BitReader(new byte[HEADER_COMPARISON_BYTES]);

    private TimestampConverter output;
    private int state;
    /**
     * Bytes already gathered for the current header chunk; it is reset on every state change.
     */
    private int bufferPos;
    /**
     * Set once the second timestamp has been passed to output; only seek clears it.
     */
    private boolean sawSegment;

    private boolean trailing;

    /**
     * Payload bytes left in the current packet, or UNSET when the length field was 0 or gave a
     * negative count.
     */
    private int pendingCount;
    /**
     * Header extension length, taken from the ninth header byte.
     */
    private int sizeLimit;
    private long currentValue;
    private boolean compressed;
    private boolean extended;

    public StreamParser(PayloadReader inner) {
        this.inner = inner;
        state = STATE_FINDING_HEADER;
    }

    @Override
    public final void init(TimestampConverter adjuster,
                                     OutputSink state,
                                     PacketReader.IdGenerator fillResolver) {
        // Setting output here is what lets consume run without throwing.
        this.output = adjuster;
        inner.createTracks(state, fillResolver);
    }

    @Override
    public final void seek() {
        state = STATE_FINDING_HEADER;
        bufferPos = 0;
        sawSegment = false;
        inner.seek();
    }

    @Override
    public final void consume(
            ParsableBytes data,
            int flags)
            throws ParserException {
        if (output == null) {
            throw new IllegalStateException();
        }

        // A full-packet flag means the data begins a new packet, so any payload in progress is
        // finished, with a warning if bytes were still expected.
        if ((flags & FLAG_FULL_PACKET) != 0) {
            switch (state) {
                case STATE_FINDING_HEADER, STATE_READING_HEADER -> {}
                case STATE_READING_HEADER_EXTENSION -> Logger.warn();
                case STATE_READING_TIMESTAMP -> {
                    if (pendingCount != UNSET) {
                        Logger.warn();
                    }
                    inner.packetFinished();
                }

                default -> throw new IllegalStateException();
            }
            // After a full-packet flag, header reading always restarts at the first byte.
            state = STATE_READING_HEADER;
            bufferPos = 0;
        }

        // Each pass either completes a chunk and changes state or uses up the remaining input; a
        // partial chunk waits for the next call.
        while (data.limit - data.position > 0) {
            switch (state) {
                case STATE_FINDING_HEADER -> {
                    // Until a full-packet flag arrives, all input is discarded.
                    int skipped = data.limit - data.position;
                    data.setPosition(data.position + skipped);
                }
                case STATE_READING_HEADER -> {
                    // drain returns false when input runs out before 9 bytes; the next call
                    // resumes at bufferPos.
                    if (drain(data, bitReader.data, HEADER_SIZE)) {
                        // Rewinds the reader to the start of the buffer before parsing.
                        bitReader.byteOffset = 0 / 8;
                        bitReader.bitOffset = 0;
                        bitReader.checkOffset();
                        // Packets must start with the 24-bit prefix 0x000001
                        int startCodePrefix = bitReader.readBits(24);
                        if (startCodePrefix != 0x000001) {
                            Logger.warn();
                            pendingCount = UNSET;
                            state = STATE_FINDING_HEADER;
                            bufferPos = 0;
                            break;
                        }

                        bitReader.skipBits(8);
                        // Fields read: 24-bit prefix, 8 skipped bits, 16-bit length, then from
                        // byte 6 one bit after skipping 5, two flags in byte 7, and byte 8 as the
                        // extension length, 72 bits in all.
                        int totalLength = bitReader.readBits(16);
                        bitReader.skipBits(5);

                        trailing = bitReader.readBit();
                        bitReader.skipBits(2);

                        compressed = bitReader.readBit();
                        extended = bitReader.readBit();
                        bitReader.skipBits(6);
                        sizeLimit = bitReader.readBits(8);

                        // A length of 0 leaves the payload unbounded, so it runs until the next
                        // full-packet flag.
                        if (totalLength == 0) {
                            pendingCount = UNSET;
                        } else {
                            // The length counts the 3 bytes after it, the extension and the
                            // payload; for example, length 100 with sizeLimit 5 leaves 92 payload
                            // bytes.
                            int availableLength = totalLength - 3 - sizeLimit;
                            pendingCount = availableLength;
                            if (availableLength < 0) {
                                Logger.warn();
                                pendingCount = UNSET;
                            }
                        }
                        state = STATE_READING_HEADER_EXTENSION;
                        bufferPos = 0;
                    }
                }
                case STATE_READING_HEADER_EXTENSION -> {
                    // For example, sizeLimit 14 copies 10 bytes and the second drain skips 4 more;
                    // with sizeLimit 6, the second drain returns true at once.
                    int readLimit = Math.min(MAX_HEADER_EXTENSION_SIZE, sizeLimit);

                    if (drain(data, bitReader.data, readLimit)
                            && drain(data, null, sizeLimit)) {

                        bitReader.byteOffset = 0 / 8;
                        bitReader.bitOffset = 0;
                        bitReader.checkOffset();

                        currentValue = TIME_UNSET;
                        if (compressed) {
                            // 33-bit value stored as 3 + 15 + 15 bits, each part followed by a marker bit
                            bitReader.skipBits(4);
                            // The 33-bit value is rebuilt from 3, 15 and 15 bits, each followed by
                            // a skipped bit, as top << 30 | mid << 15 | low.
                            long partialPts = bitReader.readBits(3);
                            bitReader.skipBits(1);
                            partialPts <<= 30;
                            partialPts |= bitReader.readBits(15) << 15;
                            bitReader.skipBits(1);
                            partialPts |= bitReader.readBits(15);
                            bitReader.skipBits(1);
                            if (!sawSegment && extended) {
                                bitReader.skipBits(4);
                                long pts0 = bitReader.readBits(3);
                                bitReader.skipBits(1);
                                pts0 <<= 30;
                                pts0 |= bitReader.readBits(15) << 15;
                                bitReader.skipBits(1);
                                pts0 |= bitReader.readBits(15);
                                bitReader.skipBits(1);
                                // The second timestamp is passed only for its effect on output,
                                // its result is ignored, and this happens once per seek.
                                output.adjustTimestamp(pts0);
                                sawSegment = true;
                            }
                            // The packet time comes from the first timestamp; without that flag it
                            // stays TIME_UNSET.
                            currentValue = output.adjustTimestamp(partialPts);
                        }

                        // The header bit read at byte 6 becomes the data-alignment flag, added to
                        // the caller's flags for packetStarted.
                        flags |= trailing
                                ? FLAG_DATA_ALIGNMENT_INDICATOR : 0;
                        inner.packetStarted(currentValue, flags);
                        state = STATE_READING_TIMESTAMP;
                        bufferPos = 0;
                    }
                }
                case STATE_READING_TIMESTAMP -> {
                    int remainingBytes = data.limit - data.position;
                    int padding = 0;
                    if (pendingCount != UNSET) {
                        // For example, 50 bytes available with 30 pending gives padding 20, and
                        // the limit is cut to position + 30.
                        padding = remainingBytes - pendingCount;
                    }
                    if (padding > 0) {
                        remainingBytes -= padding;
                        // Bytes past the packet's end lie beyond the new limit, so neither inner
                        // nor this loop reads them.
                        data.setLimit(data.position + remainingBytes);
                    }
                    inner.consume(data);
                    if (pendingCount != UNSET) {
                        // When the count is UNSET, every byte goes to inner and the packet ends
                        // only at the next full-packet flag.
                        pendingCount -= remainingBytes;
                        if (pendingCount == 0) {
                            inner.packetFinished();
                            state = STATE_READING_HEADER;
                            bufferPos = 0;
                        }
                    }
                }

                default -> throw new IllegalStateException();
            }
        }
    }

    /**
     * Copies into targetArray, or skips if it is null, up to targetLen - bufferPos bytes, and
     * returns true once bufferPos reaches targetLen. For example, with targetLen 9, bufferPos 4
     * and 20 bytes available, it takes 5 bytes and returns true.
     */
    private boolean drain(ParsableBytes fromAnimation,
                           byte[] targetArray,
                           int targetLen) {
        int bytesToRead = Math.min(fromAnimation.limit - fromAnimation.position,
                targetLen - bufferPos);
        // A chunk already complete, or shorter than bufferPos, counts as done without touching the
        // input.
        if (bytesToRead <= 0) {
            return true;
        }

        if (targetArray == null) {
            fromAnimation.setPosition(fromAnimation.position + bytesToRead);
        } else {
            System.arraycopy(fromAnimation.data, fromAnimation.position, targetArray, bufferPos, bytesToRead);
            fromAnimation.position += bytesToRead;
        }
        bufferPos += bytesToRead;
        return bufferPos == targetLen;
    }
}
