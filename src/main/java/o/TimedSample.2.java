/*
 * An immutable holder for a time span, a timestamp, a scale and an offset. The constructor stores
 * its arguments without checking them.
 */
package o;

public final class TimedSample {
    public final long startTime;
    public final long endTime;
    public final long timestamp;
    public final float scale;
    public final float offset;

    public TimedSample(long startTime, long endTime, long timestamp, float scale,
            float offset) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.scale = scale;
        this.offset = offset;
    }
}
