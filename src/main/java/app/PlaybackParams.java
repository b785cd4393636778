package app;

/** Playback speed and pitch parameters. */
public final class PlaybackParams implements BundleConvertible {

    /** The default playback parameters: real-time playback with no pitch or speed adjustment. */
    public static final PlaybackParams INSTANCE = new PlaybackParams();
    /** The factor by which playback will be sped up. */
    public final float speed;
    /** The speed multiplied by 1000 and rounded. */
    public final int speedPerMille;
    /** The factor by which the audio pitch will be scaled. */
    public final float pitch;

    /**
     * Computed once at class load, before the static block below.
     */
    private static final String SPEED_KEY = (String) getQualifiedOrSimpleName.ProtoBufTypeBuilder(new Object[]{Integer.valueOf(0)},
            1012211416, -1012211415, 0);
    private static final String PITCH_KEY = (String) getQualifiedOrSimpleName.ProtoBufTypeBuilder(new Object[]{Integer.valueOf(1)},
            1012211416, -1012211415, 1);

    private PlaybackParams() {
        this(1f, 1f);
    }

    /**
     * @param speed The factor by which playback will be sped up.
     * @param pitch The factor by which the audio pitch will be scaled.
     */
    public PlaybackParams(float speed, float pitch) {
        // Written as !(x > 0), so NaN, zero and negatives are all rejected.
        if (!(speed > 0)) {
            throw new IllegalArgumentException();
        }
        if (!(pitch > 0)) {
            throw new IllegalArgumentException();
        }
        this.speed = speed;
        this.pitch = pitch;
        // Example: speed 1.5 gives 1500. Speeds below 0.0005 round to 0.
        speedPerMille = Math.round(this.speed * 1000);
    }

    /**
     * {@inheritDoc}
     *
     * <p>{@link #speed} and {@link #pitch} must match to have equal playback parameters.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaybackParams other = (PlaybackParams) o;
        // Both values are positive and non-NaN, so == agrees with the raw-bit hash in hashCode.
        return (this.speed == other.speed && this.pitch == other.pitch);
    }

    @Override
    public final int hashCode() {
        int result = 17;
        // Raw bits keep the hash consistent with equals for the allowed values.
        result = 31 * result + Float.floatToRawIntBits(this.speed);
        result = 31 * result + Float.floatToRawIntBits(this.pitch);
        return result;
    }

    @Override
    public final String toString() {
        // Both values are shown to two decimal places, so distinct instances can print alike.
        return getQualifiedOrSimpleName.format("PlaybackParameters(speed=%.2f, pitch=%.2f)", new Object[]{speed, pitch});
    }

    // Restores instances from a Bundle; the creator is built but not kept.
    static {
        BundleConvertible.Creator creator = bundle -> {
            // Missing keys fall back to 1f. A stored value ≤ 0 makes the constructor throw.
            float speed = bundle.getFloat(SPEED_KEY, 1f);
            float pitch = bundle.getFloat(PITCH_KEY, 1f);
            return new PlaybackParams(speed, pitch);
        };
    }
}
