/*
 * Declares the contract for choosing among a group's tracks while loading media chunks.
 * TrackSelectionDefinition names a track group and the track indices to pick from, and Factory
 * builds selectors from an array of definitions. Only two methods have defaults here:
 * getLastChunkDurationUs returns Long.MIN_VALUE, and shouldExclude with a chunk list returns
 * false.
 */
package o;

import java.util.List;

public interface ChunkSelector extends BaseSelector {
    int findChunkIndex(long position, List<? extends MediaChunk> chunks);

    int getIndexInTrackGroup();

    int getSelectedIndex();

    int getTrackType();

    boolean isBlacklisted(int index, long time);

    default long getLastChunkDurationUs() {
        return Long.MIN_VALUE;
    }

    default boolean shouldExclude(long position, TextContent textContent, List<? extends MediaChunk> chunks) {
        return false;
    }

    TrackGroupInfo getSelectionInfo();

    Object getSelectionData();

    void evaluate(long position, long start, long end, List<? extends MediaChunk> chunks, Sample[] samples);

    boolean shouldExclude(int index, long time);

    void prepare();

    void reset();

    void setPlaybackSpeed(float speed);

    final class TrackSelectionDefinition {
        public final TrackGroup group;
        public final int type;
        public final int[] tracks;

        public TrackSelectionDefinition(TrackGroup trackGroup, int... tracks) {
            // Shorthand for the full constructor with type 0.
            this(trackGroup, tracks, 0);
        }

        public TrackSelectionDefinition(TrackGroup trackGroup, int[] tracks, int type) {
            // An empty track array is reported but not rejected, so construction continues and
            // stores it.
            if (tracks.length == 0) {
                ErrorLogger.report("ETSDefinition", "Empty tracks are not allowed", new IllegalArgumentException());
            }
            this.group = trackGroup;
            // The array is stored without copying, so later changes to the caller's array show
            // through here.
            this.tracks = tracks;
            this.type = type;
        }
    }

    public interface Factory {
        ChunkSelector[] createSelectors(ChunkSelector.TrackSelectionDefinition[] trackSelectionDefinitionArr, SelectorParams selectorParams);
    }
}
