/*
 * Wraps a container extractor so it can serve as a chunk parser; FACTORY chooses Matroska or
 * fragmented MP4 from the MIME type. The extractor reports back through this object as its sink.
 * track makes one TrackOutputAdapter per id, and endTracks gathers their formats into the array
 * that getSampleFormats returns. seekMap keeps the table that getChunkTable exposes. init must run
 * before read: it attaches the sink, seeks, and binds tracks to the caller's provider. Each
 * TrackOutputAdapter forwards samples to its bound output, switching to its own buffer once
 * samples reach the end time.
 */
package o;

import android.util.SparseArray;

import java.io.IOException;

public final class ExtractorOutputAdapter implements ExtractorSink, ChunkParser {
    /**
     * One shared ReadPosition is passed to every read; nothing here reads it back, because result
     * 1 throws instead.
     */
    private static final ReadPosition DEFAULT_BUFFER = new ReadPosition();
    /**
     * Text MIME types get null, Matroska types get MatroskaParser(1) and every other type a
     * FragmentedMp4Parser. Flag 4 is set only when allowFragmentedMp4 is true.
     */
    public static final ChunkParser.Factory FACTORY = (primaryTrackType, format, allowFragmentedMp4, markerFormats, closedCaptionFormats) -> {
        String mimeType = format.mimeType;
        if (!MimeTypeChecks.isText(mimeType)) {
            ContainerExtractor delegateFactory;
            if (MimeTypeChecks.isMatroska(mimeType)) {
                delegateFactory = new MatroskaParser(1);
            } else {
                int flags = allowFragmentedMp4 ? 4 : 0;
                delegateFactory = new FragmentedMp4Parser(flags, null, null, markerFormats, closedCaptionFormats);
            }
            return new ExtractorOutputAdapter(delegateFactory, primaryTrackType, format);
        }
        return null;
    };
    /**
     * Null until endTracks runs; once set, track refuses ids it has not seen before.
     */
    private TrackFormat[] formats;
    /**
     * Holds the end position from the latest init, so tracks created later in track get the same
     * end time.
     */
    private long durationUs;
    /**
     * Separates the first init, which attaches this sink to the extractor, from later ones that
     * only seek and rebind.
     */
    private boolean initialized;
    private ChunkParser.TrackProvider output;
    private final int primaryTrackType;
    private final TrackFormat primaryTrackFormat;
    private final ContainerExtractor sourceFactory;
    private SeekTable listener;
    /**
     * Keyed by extractor track id; SparseArray keeps keys ascending, which fixes the order of
     * formats in endTracks.
     */
    private final SparseArray<TrackOutputAdapter> trackOutputs;

    private ExtractorOutputAdapter(ContainerExtractor sourceFactory, int primaryTrackType,
                                   TrackFormat primaryTrackFormat) {
        this.sourceFactory = sourceFactory;
        this.primaryTrackType = primaryTrackType;
        this.primaryTrackFormat = primaryTrackFormat;
        trackOutputs = new SparseArray<>();
    }

    /**
     * Null both before any seekMap call and when the table given is not a ChunkTable.
     */
    @Override
    public final ChunkTable getChunkTable() {
        SeekTable listener = this.listener;
        if (listener instanceof ChunkTable) {
            return (ChunkTable) listener;
        } else {
            return null;
        }
    }

    @Override
    public final TrackFormat[] getSampleFormats() {
        return formats;
    }

    @Override
    public final void init(ChunkParser.TrackProvider output, long startPositionUs, long endPositionUs) {
        this.output = output;
        durationUs = endPositionUs;
        if (!initialized) {
            sourceFactory.init(this);
            // -9223372036854775807L marks an unset time
            if (startPositionUs != -9223372036854775807L) {
                // Seeks only when a start position was given; otherwise the extractor starts from
                // its initial state.
                sourceFactory.seek(0L, startPositionUs);
            }
            initialized = true;
        } else {
            // On a repeat init an unset start seeks to 0, so the extractor always restarts from a
            // known point.
            ContainerExtractor extractor = sourceFactory;
            long seekTimeUs = 0;
            if (startPositionUs != -9223372036854775807L) {
                seekTimeUs = startPositionUs;
            }
            extractor.seek(0L, seekTimeUs);
            // Existing tracks must be rebound because the provider and end time may differ from
            // the previous init.
            for (int i = 0; i < trackOutputs.size(); i++) {
                trackOutputs.valueAt(i).bind(output, endPositionUs);
            }
        }
    }

    @Override
    public final boolean read(ExtractorSource defaultExtractorInput) throws IOException {
        // A result of 0 returns true and 1 throws; any other value, such as -1, returns false.
        int result = sourceFactory.read(defaultExtractorInput, DEFAULT_BUFFER);
        if (result != 1) {
            return result == 0;
        }
        throw new IllegalStateException();
    }

    /**
     * A known id returns its adapter whatever type is passed. A new id after endTracks throws.
     * Only the primary type gets primaryTrackFormat as its base: with primaryTrackType 2, track(5,
     * 2) is merged with it, while track(6, 1) has none.
     */
    @Override
    public final SampleOutput track(int id, int type) {
        TrackOutputAdapter trackOutput = trackOutputs.get(id);
        if (trackOutput == null) {
            if (formats == null) {
                TrackFormat format;
                if (type == primaryTrackType) {
                    format = primaryTrackFormat;
                } else {
                    format = null;
                }
                trackOutput = new TrackOutputAdapter(id, type, format);
                trackOutput.bind(output, durationUs);
                trackOutputs.put(id, trackOutput);
            } else {
                throw new IllegalStateException();
            }
        }
        return trackOutput;
    }

    /**
     * Every track must have received a format by now, or IllegalStateException is thrown and
     * formats stays unchanged.
     */
    @Override
    public final void endTracks() {
        TrackFormat[] formats = new TrackFormat[trackOutputs.size()];
        for (int i = 0; i < trackOutputs.size(); i++) {
            TrackFormat format = trackOutputs.valueAt(i).sampleFormat;
            if (format == null) {
                throw new IllegalStateException();
            }
            TrackFormat trackFormat = format;
            formats[i] = format;
        }
        this.formats = formats;
    }

    @Override
    public final void seekMap(SeekTable seekMap) {
        listener = seekMap;
    }

    /**
     * Per-track sink that forwards to the provider's output for its type, merging formats with an
     * optional base.
     */
    static final class TrackOutputAdapter implements SampleOutput {
        /**
         * Last format received after merging; null until format is called, which endTracks
         * requires.
         */
        public TrackFormat sampleFormat;
        private final DiscardingSampleOutput buffer;
        private final TrackFormat baseFormat;
        private SampleOutput output;
        /**
         * Stays at its previous value when bind gets a null provider.
         */
        private long endTimeUs;
        private final int trackType;
        private final int trackId;

        public TrackOutputAdapter(int id, int type, TrackFormat baseFormat) {
            trackId = id;
            trackType = type;
            this.baseFormat = baseFormat;
            buffer = new DiscardingSampleOutput();
        }

        /**
         * A null provider routes everything to buffer. Otherwise the output is looked up by track
         * type rather than id, and a format already known is replayed so the new output learns it.
         */
        public final void bind(ChunkParser.TrackProvider output, long endTimeUs) {
            if (output == null) {
                this.output = buffer;
                return;
            }
            this.endTimeUs = endTimeUs;
            SampleOutput track = output.track(trackType);
            this.output = track;
            TrackFormat format = sampleFormat;
            if (format != null) {
                track.format(format);
            }
        }

        /**
         * The result is merged with the base format when one exists, stored, and forwarded. output
         * is set here, because track binds each adapter before returning it.
         */
        @Override
        public final void format(TrackFormat format) {
            TrackFormat baseFormat = this.baseFormat;
            if (baseFormat != null) {
                format = format.mergeWith(baseFormat);
            }
            sampleFormat = format;
            Checks.castNonNull(output).format(sampleFormat);
        }

        @Override
        public final int writeSampleData(DataSourceReader dataReader, int length, boolean z) throws IOException {
            return Checks.castNonNull(output).sampleData(dataReader, length, z);
        }

        @Override
        public final void writeSampleData(ParsableBytes parsableByteArray, int length) {
            Checks.castNonNull(output).sampleData(parsableByteArray, length);
        }

        @Override
        public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleOutput.CryptoInfo cryptoData) {
            long endTimeUs = this.endTimeUs;
            // Samples at or past the end time are discarded
            if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
                // The switch persists: later data and metadata also go to buffer until bind runs
                // again. For example, with endTimeUs 10000000, a sample at 10000000 is diverted,
                // while with no end time set every sample passes.
                output = buffer;
            }
            Checks.castNonNull(output).sampleMetadata(timeUs, flags, size, offset, cryptoData);
        }
    }
}
