package o;

import android.util.Range;

/**
 * A group of three integers and two integer ranges, created through {@link Builder}.
 */
public abstract class IntRanges {
    /**
     * The default lower range, {@code [0, Integer.MAX_VALUE]}.
     */
    public static final Range<Integer> LOWER_RANGE = new Range<>(0, Integer.MAX_VALUE);

    /**
     * The default upper range, {@code [0, Integer.MAX_VALUE]}.
     */
    public static final Range<Integer> UPPER_RANGE = new Range<>(0, Integer.MAX_VALUE);

    /**
     * The default group of integer ranges
     * <pre>
     * ALL RANGES ARE {@code [ 0, 2147483647 ]}
     * MODE IS {@code 0}
     * </pre>
     */
    public static final IntRanges DEFAULT = defaultBuilder().setMode(0).build();

    /**
     * A builder for this class.
     */
    public abstract static class Builder {
        Builder() {
        }

        public abstract Builder toBuilder();

        /**
         * Builds the {@link IntRanges} object.
         */
        public abstract IntRanges build();

        /**
         * Sets current mode.
         */
        public abstract Builder setMode(int mode);

        /**
         * Sets the lower range.
         */
        public abstract Builder setLowerBound(Range<Integer> lowerBound);

        /**
         * Sets the upper range.
         */
        public abstract Builder setUpperBound(Range<Integer> upperBound);
    }

    /**
     * Returns a builder with mode {@code -1} and the default lower and upper ranges.
     */
    public static Builder defaultBuilder() {
        IntRangesImpl.Builder builder = new IntRangesImpl.Builder();
        builder.preset = -1;
        return builder.toBuilder().setMode(-1)
                .setLowerBound(LOWER_RANGE).setUpperBound(UPPER_RANGE);
    }

    IntRanges() {
    }

    /**
     * The mode.
     */
    public abstract int mode();

    /**
     * Lower integer value.
     */
    public abstract int lower();

    /**
     * Size value.
     */
    public abstract int size();

    /**
     * The first range.
     */
    public abstract Range<Integer> getBounds();

    /**
     * The second range.
     */
    public abstract Range<Integer> getRange();
}
