/*
 * Converts a time in microseconds into a sample index of the stored stream.
 */
package o;

public final class MajorTimeConverter implements TimestampSeeker.TimestampConverter {
    public final StreamMetadata major;

    @Override
    public final long toTargetTime(long time) {
        StreamMetadata metadata = this.major;
        // At 44100 Hz, 500000 gives 22050. Values.constrain bounds the result between 0 and
        // totalSamples - 1.
        time = Values.constrain(time * metadata.sampleRate / 1000000, 0, metadata.totalSamples - 1);
        return time;
    }

    public MajorTimeConverter(StreamMetadata metadata) {
        this.major = metadata;
    }
}
