/*
 * Seeker backed by two parallel lists, offsets and times, which both start with one entry: offset
 * 0 at the start time. Lookups get a list index from Dispatcher.invoke and then read both lists at
 * that index.
 */
package internal;

final class TimestampIndex implements Seeker {
    long count;
    private final long maxValue;
    final LongList offsets;
    final LongList times;

    /**
     * Both lists must stay the same length, since one index is read from each.
     */
    public TimestampIndex(long count, long startTimeNs, long maxValue) {
        this.count = count;
        this.maxValue = maxValue;
        this.offsets = new LongList();
        this.times = new LongList();
        this.offsets.add(0L);
        this.times.add(startTimeNs);
    }

    @Override // internal.Seeker
    public final long getOffset(long timeUs) {
        // Indirect call that yields an index into the lists
        int pos = ((Integer) Dispatcher.invoke(new Object[]{this.times, Long.valueOf(timeUs)}, -1604305268, 1604305279, (int) System.currentTimeMillis())).intValue();
        // The index from the time lookup selects the matching offset.
        return this.offsets.get(pos);
    }

    @Override // internal.Seeker
    public final long getMaxValue() {
        return this.maxValue;
    }

    @Override // internal.Seeker
    public final long getCount() {
        return this.count;
    }

    @Override // internal.Seeker
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        int timeUsIndex = ((Integer) Dispatcher.invoke(new Object[]{this.offsets, Long.valueOf(timeUs)}, -1604305268, 1604305279, (int) System.currentTimeMillis())).intValue();
        SeekPoint first = new SeekPoint(this.offsets.get(timeUsIndex), this.times.get(timeUsIndex));
        // If the point found is not an exact time match and is not the last entry, the next entry
        // is added as an upper bound. For example, with times 0 and 1000, a request for 500 that
        // resolves to index 0 returns both points.
        if (first.timeUs != timeUs && timeUsIndex != this.offsets.size - 1) {
            SeekPoint second = new SeekPoint(this.offsets.get(timeUsIndex + 1), this.times.get(timeUsIndex + 1));
            return new SeekMap.SeekPoints(first, second);
        }
        return new SeekMap.SeekPoints(first);
    }

    public final boolean isWithinWindow(long timeUs) {
        LongList list = this.offsets;
        // True when timeUs is less than 100000 above the last offset, or is below it. For example,
        // a last offset of 500000 and a timeUs of 550000 give 50000, so true.
        return timeUs - list.get(list.size - 1) < 100000;
    }

    @Override // internal.Seeker
    public final boolean isSeekable() {
        return true;
    }
}
