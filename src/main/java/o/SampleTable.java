package o;

/**
 * Holds public, mutable sample data: arrays of flags, sizes, offsets, timestamps and key frames,
 * plus scalar state for the current sample. Every array starts empty and sampleCount starts at
 * zero.
 */
final class SampleTable {
    public boolean[] enabled = new boolean[0];
    public int[] flags = new int[0];
    public boolean isEncrypted;
    public boolean isEndOfStream;
    public boolean isKeyFrame;
    public boolean[] keyFrames = new boolean[0];
    public HeadState headState;
    /**
     * The only final field, so the same buffer is reused for the object's lifetime.
     */
    public final DataBuffer buffer = new DataBuffer();
    public long durationUs;
    public long[] offsets = new long[0];
    public long positionUs;
    public PageRenderer pageRenderer;
    public int sampleCount;
    public long sequenceNumber;
    public int[] sizes = new int[0];
    public long timeUs;
    public long[] timestampsUs = new long[0];
    public int trackIndex;

    public SampleTable() {
    }
}
