/*
 * Answers seek queries from two parallel arrays of starts and ends, with a fixed minimum and
 * maximum, and always reports itself seekable.
 */
package o;

final class RangeLookup implements RangeSeeker {
    private final long[] ends;
    private final long maxValue;
    private final long minValue;
    private final long[] starts;

    RangeLookup(long[] starts, long[] ends, long minValue, long maxValue) {
        this.starts = starts;
        this.ends = ends;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final long getMaxValue() {
        return this.maxValue;
    }

    @Override
    public final long getMinValue() {
        return this.minValue;
    }

    @Override
    public final long getStartFor(long value) {
        // The index found by searching ends is used to read starts, so both arrays must be the
        // same length and aligned.
        return this.starts[SearchUtil.binarySearch(this.ends, value, true)];
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final RangeMap.Points getPoints(long value) {
        int index = SearchUtil.binarySearch(this.starts, value, true);
        RangePoint point = new RangePoint(this.starts[index], this.ends[index]);
        // When the found start lies before value and a later entry exists, both neighbours are
        // returned. For example, if index 0 holds start 0 and value is 50, entries 0 and 1 come
        // back. Otherwise only the found entry is returned.
        if (point.start < value) {
            long[] starts = this.starts;
            if (index != starts.length - 1) {
                int next = index + 1;
                return new RangeMap.Points(point, new RangePoint(starts[next], this.ends[next]));
            }
        }
        return new RangeMap.Points(point);
    }
}
