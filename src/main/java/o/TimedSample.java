/*
 * Value type pairing a duration and a byte count with metadata; create checks the numbers and
 * returns a TimedSampleImpl.
 */
package o;

abstract public class TimedSample {
    /**
     * Package-private, so subclasses can only live in this package.
     */
    TimedSample() {
    }

    public static TimedSample create(long duration, long bytes, SampleMetadata metadata) {
        // Zero is accepted for both values; only negatives throw.
        if (duration < 0L) {
            throw new IllegalArgumentException("duration must be positive value.");
        }
        if (bytes < 0L) {
            throw new IllegalArgumentException("bytes must be positive value.");
        }
        return new TimedSampleImpl(duration, bytes, metadata);
    }

    public abstract long duration();

    public abstract long bytes();

    public abstract SampleMetadata value();
}
