/*
 * Describes a fixed timeline of exactly one item at index 0, starting at time 0 and lasting the
 * whole total duration passed in; every index and time resolves to that item.
 */
package o;

import androidx.media3.common.C;

final class StubTimelineFactory implements TimelineFactory {
    private final TimelineItem delegate;

    public StubTimelineFactory(TimelineItem item) {
        this.delegate = item;
    }

    @Override
    public final TimelineItem getItem(long index) {
        // The index is ignored, so out-of-range indices still return the single item.
        return this.delegate;
    }

    @Override
    public final long getFirstIndex() {
        return 0;
    }

    @Override
    public final long getCount(long totalDuration) {
        return 1;
    }

    @Override
    public final long getNextAvailableTime(long totalDuration, long now) {
        // No later availability time exists because the one item is always available.
        return C.TIME_UNSET;
    }

    @Override
    public final long getAvailableCount(long totalDuration, long now) {
        return 1;
    }

    @Override
    public final long getTime(long index) {
        return 0;
    }

    @Override
    public final long getFirstAvailableIndex(long totalDuration, long now) {
        return 0;
    }

    // The single item spans the whole duration.
    @Override
    public final long getDuration(long index, long totalDuration) {
        return totalDuration;
    }

    @Override
    public final boolean isFixed() {
        return true;
    }

    @Override
    public final long getIndex(long time, long totalDuration) {
        // Any time, even a negative one or one beyond totalDuration, maps to index 0.
        return 0;
    }
}
