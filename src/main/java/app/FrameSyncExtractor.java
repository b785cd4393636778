/*
 * Extracts a raw stream of sync-marked frames into a single output track. sniff accepts input only
 * if, after any leading ID3 tags, four frames whose sizes chain together start within 8192 bytes
 * of the tag end. init registers the track and an unseekable map, read feeds chunks of up to 2786
 * bytes to a FrameReader, and seek resets that reader so the next read restarts its time at zero.
 */
package app;

import java.io.IOException;

public final class FrameSyncExtractor implements SetTargetFragmentUsageViolation {

    // Builds a factory for this extractor without keeping it.
    static {
        ExtractorArrayFactory factory = () -> new SetTargetFragmentUsageViolation[]{new FrameSyncExtractor()};
    }
    private final FrameReader timestampAdjuster = new FrameReader();
    private final ByteReader scratch = new ByteReader(2786);
    private boolean timestampInitialized;

    public FrameSyncExtractor() {
    }

    @Override
    public final boolean sniff(SelectKt input) throws IOException {
        ByteReader buffer = new ByteReader(10);
        int startPosition = 0;

        while(true) {
            input.peekFully(buffer.data, 0, 10);
            buffer.setPosition(0);
            // 4801587 is the "ID3" tag header.
            if (buffer.readUnsignedInt24() != 4801587) {
                input.resetPeekPosition();
                input.advancePeekPosition(startPosition);
                int frameCount = 0;
                int headerPosition = startPosition;

                while(true) {
                    input.peekFully(buffer.data, 0, 6);
                    buffer.setPosition(0);
                    // Six bytes are peeked because FrameSizeParser reads the size from them;
                    // advancing frameSize - 6 lands where the next sync value must be.
                    if (buffer.readUnsignedShort() == 2935) {
                        ++frameCount;
                        if (frameCount >= 4) {
                            return true;
                        }

                        int frameSize = FrameSizeParser.parseFrameSize(buffer.data);
                        if (frameSize == -1) {
                            return false;
                        }

                        input.advancePeekPosition(frameSize - 6);
                    } else {
                        // On a mismatch the search restarts one byte after the previous candidate
                        // and discards the frames counted so far.
                        input.resetPeekPosition();
                        ++headerPosition;
                        if (headerPosition - startPosition >= 8192) {
                            return false;
                        }

                        input.advancePeekPosition(headerPosition);
                        frameCount = 0;
                    }
                }
            }

            // Skips the two version bytes and the flags byte so the synchsafe size comes from
            // bytes 6 to 9; that size excludes the 10-byte header, hence the + 10.
            buffer.setPosition(buffer.position + 3);
            int tagLength = buffer.readSynchSafeInt();
            startPosition += tagLength + 10;
            input.advancePeekPosition(tagLength);
        }
    }

    @Override
    public final void init(OutputSink output) {
        FrameReader reader = timestampAdjuster;
        StreamPayloadReader.IdGenerator idGenerator = new StreamPayloadReader.IdGenerator(0, 1);
        idGenerator.generateNewId();
        if (idGenerator.trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        reader.formatId = idGenerator.formatId;
        if (idGenerator.trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
        reader.output = output.track(idGenerator.trackId, 1);
        output.endTracks();
        output.seekMap(new SeekTable.Unseekable(-9223372036854775807L));
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Clearing the flag makes the next read set the reset reader's time to 0.
        timestampInitialized = false;
        FrameReader reader = timestampAdjuster;
        reader.state = 0;
        reader.bytesRead = 0;
        reader.syncByteSeen = false;
        reader.timeUs = -9223372036854775807L;
    }

    @Override
    public final int read(SelectKt input, SeekPosition seekPosition) throws IOException {
        // Returns -1 at end of input, otherwise 0 after passing the reader only the bytesRead
        // bytes allowed by setLimit.
        int bytesRead = input.read(scratch.data, 0, 2786);
        if (bytesRead == -1) {
            return -1;
        } else {
            scratch.setPosition(0);
            scratch.setLimit(bytesRead);
            if (!timestampInitialized) {
                timestampAdjuster.timeUs = 0L;
                timestampInitialized = true;
            }

            timestampAdjuster.consume(scratch);
            return 0;
        }
    }
}
