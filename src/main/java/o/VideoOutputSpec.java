package o;

import android.util.Range;

import java.util.Arrays;

/**
 * Holds the quality selection, the size ranges and the maximum count for video output.
 */
public abstract class VideoOutputSpec {

    /**
     * Tries HIGHEST, then MIDDLE, then LOWEST. If none fits, it falls back to a quality lower than
     * HIGHEST.
     */
    public static final QualitySelector DEFAULT_SELECTOR =
            QualitySelector.from(Arrays.asList(Quality.HIGHEST, Quality.MIDDLE, Quality.LOWEST),
                    FallbackStrategy.lowerQualityThan(Quality.HIGHEST));

    /**
     * The range 0 to Integer.MAX_VALUE places no limit on width.
     */
    public static final Range<Integer> DEFAULT_WIDTH_RANGE = new Range<>(0, Integer.MAX_VALUE);
    /**
     * The range 0 to Integer.MAX_VALUE places no limit on height.
     */
    public static final Range<Integer> DEFAULT_HEIGHT_RANGE = new Range<>(0, Integer.MAX_VALUE);

    VideoOutputSpec() {}

    public abstract QualitySelector getQualitySelector();

    /** Returns the designated target width for video output. */
    public abstract Range<Integer> getWidthRange();

    /** Returns the designated target height for video output. */
    public abstract Range<Integer> getHeightRange();

    public abstract int getMaxCount();

    public abstract Builder toBuilder();

    /** Creates a builder for {@link VideoOutputSpec} preset with the default values. */
    public static Builder createDefault() {
        AutoValue_VideoOutputSpec.Builder builder = new AutoValue_VideoOutputSpec.Builder();
        QualitySelector qualitySelector = DEFAULT_SELECTOR;
        // The field is assigned directly, bypassing the setter, so the setter's null check is
        // repeated here.
        if (qualitySelector == null) {
            throw new NullPointerException("Null qualitySelector");
        }
        builder.qualitySelector = qualitySelector;
        // maxCount starts at -1. This returns a builder, so callers must still call build().
        return builder.setWidthRange(DEFAULT_WIDTH_RANGE).setHeightRange(DEFAULT_HEIGHT_RANGE).setMaxCount(-1);
    }

    /** Builder for {@link VideoOutputSpec}. */
    public abstract static class Builder {

        Builder() {}

        /** Specifies the quality selection. */
        public abstract Builder setQualitySelector(QualitySelector qualitySelector);

        /** Set the designated width range for video. */
        public abstract Builder setWidthRange(Range<Integer> widthRange);

        /** Set the designated height range for video. */
        public abstract Builder setHeightRange(Range<Integer> heightRange);

        /** @see VideoOutputSpec#getMaxCount() */
        public abstract Builder setMaxCount(int maxCount);

        /** Builds the {@link VideoOutputSpec} */
        public abstract VideoOutputSpec build();
    }
}
