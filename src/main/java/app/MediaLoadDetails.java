/*
 * Immutable record describing one media load: data and track type, format, selection reason and
 * data, and a start and end time.
 */
package app;

public final class MediaLoadDetails {
    public final int dataType;
    public final int trackType;
    public final TrackFormat format;
    public final int selectionReason;
    public final Object selectionData;
    public final long startTime;
    public final long endTime;

    // -9223372036854775807L marks an unset time.
    public MediaLoadDetails(int dataType) {
        // Defaults used when only the data type is known: trackType -1, no format, selection
        // reason 0, no selection data, and both times unset.
        this(dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public MediaLoadDetails(int dataType, int trackType, TrackFormat format, int selectionReason,
            Object selectionData, long startTime, long endTime) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.format = format;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
