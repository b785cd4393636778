/*
 * Reads a tagged media container as a state machine: one file header, then a repeating cycle of
 * skipped bytes, an 11-byte tag header and a tag body. The probe method checks the opening bytes
 * first, and output must be set before reading. Each read call walks through the parseState values
 * until one tag is handled, returning 0, or input ends, returning -1. Audio and video bodies go to
 * their readers, and script bodies go to positionTracker, which supplies seek data. A seek resets
 * the state so the next read starts at the file header or at a tag header.
 */
package o;

import java.io.IOException;

/**
 * Extracts data from an FLV container.
 */
public final class ComposePostAction implements SetTargetFragmentUsageViolation {

    /**
     * States of the read loop in stream order; STATE_SKIP_HEADER is entered again before every tag
     * header.
     */
    private static final int STATE_READ_HEADER = 1;
    private static final int STATE_SKIP_HEADER = 2;
    private static final int STATE_READ_TAG_HEADER = 3;
    private static final int STATE_READ_TAG_DATA = 4;

    /**
     * Serves both as the video tag type and as the track id handed to output for the video reader.
     */
    private static final int VIDEO_TAG = 9;
    private static final int HEADER_SIZE = 9;
    private static final int TAG_HEADER_SIZE = 11;

    /** Marker for a time or duration that is not set. */
    private static final long TIME_UNSET = -9223372036854775807L;

    static {
        ExtractorSupplier factory = () -> new SetTargetFragmentUsageViolation[]{new ComposePostAction()};
    }

    /**
     * Scratch space for the probe method; 4 bytes is the largest single read it makes.
     */
    private final ParsableBuffer tagHeader = new ParsableBuffer(4);
    private final ParsableBuffer flagsHeader = new ParsableBuffer(HEADER_SIZE);
    /**
     * Holds one tag header: type byte, 24-bit body size, timestamp and 3 trailing bytes.
     */
    private final ParsableBuffer timestampHeader = new ParsableBuffer(TAG_HEADER_SIZE);
    /**
     * Reused for every tag body, so a returned buffer is overwritten by the next readPendingBytes
     * call.
     */
    private final ParsableBuffer pendingBuffer = new ParsableBuffer();
    private final ScriptTagReader positionTracker = new ScriptTagReader();
    /**
     * Byte count handed to input in STATE_SKIP_HEADER: taken from the file header once, then 4
     * before each later tag header, and cleared after use.
     */
    private int parseState;
    private int firstTimestamp;
    private ReflectionCacheBooleanTriState output;
    /**
     * Set by the first tag body whose reader reports data; until then timeOffset is not applied.
     */
    private boolean started;
    /**
     * Limits output to at most one seek description, either unseekable or built from script data.
     */
    private boolean seekMapSent;
    /**
     * Body size of the current tag; readPendingBytes reads exactly this many bytes.
     */
    private int pendingBytes;
    private int atomType;
    private long timestamp;
    /**
     * Added to each timestamp once started, so with no known duration the first delivered tag maps
     * to 0.
     */
    private long timeOffset;

    private AudioTagReader primaryReader;
    private BasePendingResultCallbackHandler secondaryReader;

    /**
     * Creates a new instance.
     */
    public ComposePostAction() {
        parseState = STATE_READ_HEADER;
    }

    @Override
    public final boolean ProtoBufTypeBuilder(final SelectKt input) throws IOException {
        input.ProtoBufTypeBuilder(tagHeader.data, 0, 3);
        tagHeader.setPosition(0);
        if (tagHeader.readUnsignedInt24() != 4607062) {
            return false;
        }
        input.ProtoBufTypeBuilder(tagHeader.data, 0, 2);
        tagHeader.setPosition(0);
        if ((tagHeader.readUnsignedShort() & 250) != 0) {
            return false;
        }
        input.ProtoBufTypeBuilder(tagHeader.data, 0, 4);
        tagHeader.setPosition(0);
        final int headerSize = tagHeader.readInt();
        input.BuiltInFictitiousFunctionClassFactory();
        input.findIgnoreUnknownProperties(headerSize);
        input.ProtoBufTypeBuilder(tagHeader.data, 0, 4);
        tagHeader.setPosition(0);
        return (tagHeader.readInt()) == 0;
    }

    @Override
    public final void BuiltInFictitiousFunctionClassFactory(final ReflectionCacheBooleanTriState output) {
        this.output = output;
    }

    @Override
    public final void effectTypeIsVoIP(final long position, final long timeUs) {
        // Position 0 restarts from the file header and forgets the time offset; any other position
        // is taken to be the start of a tag header.
        if (position == 0) {
            parseState = STATE_READ_HEADER;
            started = false;
        } else {
            parseState = STATE_READ_TAG_HEADER;
        }
        firstTimestamp = 0;
    }

    @Override
    public final int ProtoBufTypeBuilder(final SelectKt input, final SeekPositionHolder seekPosition) throws IOException {
        if (output == null) {
            throw new IllegalStateException();
        }
        while (true) {
            switch (parseState) {
                case STATE_READ_HEADER:
                    if (!input.ProtoBufTypeBuilder(flagsHeader.data, 0, HEADER_SIZE,
                            true)) {
                        return -1;
                    }
                    flagsHeader.setPosition(0);
                    flagsHeader.setPosition(4);
                    // Reads byte 4 and leaves position at 5, so the readInt below reads bytes 5 to
                    // 8.
                    final int flags = flagsHeader.data[flagsHeader.position++];
                    final boolean hasAudio = (flags & 0x4) != 0;
                    final boolean hasVideo = (flags & 0x1) != 0;
                    // Each reader is created at most once; track ids 8 and 9 match the audio and
                    // video tag types checked in STATE_READ_TAG_DATA.
                    if (hasAudio && primaryReader == null) {
                        primaryReader = new AudioTagReader(
                                output.findIgnoreUnknownProperties(8, 1));
                    }
                    if (hasVideo && secondaryReader == null) {
                        secondaryReader =
                                new BasePendingResultCallbackHandler(
                                        output.findIgnoreUnknownProperties(VIDEO_TAG, 2));
                    }
                    output.toViewConnectivity();
                    // Example: a stored value of 9 gives 9 - 9 + 4 = 4, the same count used
                    // between tags.
                    firstTimestamp = flagsHeader.readInt() - HEADER_SIZE + 4;
                    parseState = STATE_SKIP_HEADER;
                    break;
                case STATE_SKIP_HEADER:
                    input.BuiltInFictitiousFunctionClassFactory(firstTimestamp);
                    firstTimestamp = 0;
                    parseState = STATE_READ_TAG_HEADER;
                    break;
                case STATE_READ_TAG_HEADER:
                    if (!input.ProtoBufTypeBuilder(timestampHeader.data, 0,
                            TAG_HEADER_SIZE, true)) {
                        return -1;
                    }
                    timestampHeader.setPosition(0);
                    // Masking keeps type values above 127 positive.
                    atomType = timestampHeader.data[timestampHeader.position++]
                            & 0xFF;
                    pendingBytes = timestampHeader.readUnsignedInt24();
                    // The 24 low bits come first, then the next byte supplies bits 24 to 31; for
                    // example a low value of 1500 with a zero upper byte becomes 1,500,000 after
                    // the multiply.
                    timestamp = (long) timestampHeader.readUnsignedInt24();
                    timestamp |=
                            (timestampHeader.data[timestampHeader.position++]
                                    & 0xFF)
                                    << 24;
                    timestamp *= 1000;
                    // Steps past the last 3 header bytes, which this parser does not use.
                    timestampHeader.setPosition(timestampHeader.position + 3);
                    parseState = STATE_READ_TAG_DATA;
                    break;
                case STATE_READ_TAG_DATA:
                    boolean canReadData = true;
                    // False when the tag was skipped, so parsing goes on with the next one
                    boolean tagConsumed = true;
                    // Before started, the time is 0 when no duration is known and the raw
                    // timestamp otherwise; afterwards timeOffset is added.
                    long absoluteTimeUs = started ? timeOffset + timestamp
                            : positionTracker.durationUs == TIME_UNSET ? 0 : timestamp;
                    if (atomType == 8 && primaryReader != null) {
                        // When audio or video arrives before any seek description, the stream is
                        // reported as unseekable.
                        if (!seekMapSent) {
                            output.native_onBookmarkMouseUpEvent(
                                    new SeekInfo.Unseekable(TIME_UNSET));
                            seekMapSent = true;
                        }
                        canReadData = primaryReader
                                .consume(readPendingBytes(input),
                                        absoluteTimeUs);
                    } else if (atomType == VIDEO_TAG && secondaryReader != null) {
                        if (!seekMapSent) {
                            output.native_onBookmarkMouseUpEvent(
                                    new SeekInfo.Unseekable(TIME_UNSET));
                            seekMapSent = true;
                        }
                        canReadData = secondaryReader
                                .findIgnoreUnknownProperties(readPendingBytes(input),
                                        absoluteTimeUs);
                    } else if (atomType == 18 && !seekMapSent) {
                        // Script tags are parsed only while no seek description has been sent; a
                        // known duration then yields a seek map built from keyframe times and
                        // positions.
                        canReadData = positionTracker.consume(
                                readPendingBytes(input),
                                absoluteTimeUs);
                        final long durationUs = positionTracker.durationUs;
                        if (durationUs != TIME_UNSET) {
                            output.native_onBookmarkMouseUpEvent(
                                    new SignInButton(
                                            positionTracker.keyframeTimes,
                                            positionTracker.keyframePositions,
                                            durationUs));
                            seekMapSent = true;
                        }
                    } else {
                        // Covers unknown types, audio or video without a reader, and script tags
                        // after the seek map; the body size goes to input and the loop continues
                        // without returning.
                        input.BuiltInFictitiousFunctionClassFactory(pendingBytes);
                        canReadData = false;
                        tagConsumed = false;
                    }
                    if (!started && canReadData) {
                        started = true;
                        // Example: with no duration, a first tag at 5,000,000 sets the offset to
                        // -5,000,000, so a later tag at 7,000,000 is delivered at 2,000,000.
                        timeOffset = positionTracker.durationUs == TIME_UNSET
                                ? -timestamp
                                : 0;
                    }
                    // Sends 4 more bytes through STATE_SKIP_HEADER before the next tag header.
                    firstTimestamp = 4;
                    parseState = STATE_SKIP_HEADER;
                    if (tagConsumed) {
                        return 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    private ParsableBuffer readPendingBytes(final SelectKt input) throws IOException {
        // Grows to the larger of double the size and the need: a 100-byte buffer becomes 200 for a
        // 150-byte body, or 500 for a 500-byte body.
        if (pendingBytes > pendingBuffer.data.length) {
            pendingBuffer.data =
                    new byte[Math.max(pendingBuffer.data.length << 1, pendingBytes)];
            pendingBuffer.limit = pendingBuffer
                    .position = 0;
        } else {
            pendingBuffer.setPosition(0);
        }
        // The limit marks the end of this tag's body, so readers never see stale bytes from an
        // earlier, longer tag.
        pendingBuffer.setLimit(pendingBytes);
        input.native_onBookmarkMouseUpEvent(pendingBuffer.data, 0, pendingBytes);
        return pendingBuffer;
    }

}
