/*
 * Immutable frame description whose constructor rejects a width or height of zero or less with
 * IllegalArgumentException, while the pixel aspect ratio and duration are stored without checks.
 */
package o;

public final class FrameSize {
    public final int height;
    public final float pixelAspectRatio;
    public final int width;
    public final long durationUs;

    /**
     * Mutable holder of the same values, where the pixel aspect ratio starts at 1.0 (square
     * pixels) unless a caller changes it.
     */
    public static final class Builder {
        public int height;
        public float pixelAspectRatio;
        public long timeUs;
        public int width;

        public Builder(int width, int height) {
            this.width = width;
            this.height = height;
            this.pixelAspectRatio = 1.0f;
        }
    }

    private FrameSize(int width, int height, float pixelAspectRatio, long durationUs) {
        if (width <= 0) {
            throw new IllegalArgumentException("width must be positive, but is: " + width);
        }
        if (height <= 0) {
            throw new IllegalArgumentException("height must be positive, but is: " + height);
        }
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelAspectRatio;
        this.durationUs = durationUs;
    }

    /**
     * Public entry to the checked constructor; the byte argument is ignored.
     */
    public FrameSize(int width, int height, float pixelAspectRatio, long durationUs, byte unused) {
        this(width, height, pixelAspectRatio, durationUs);
    }
}
