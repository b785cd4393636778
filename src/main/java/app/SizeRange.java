/*
 * Holds a size range as final fields: minimum, maximum, step, offset, a config and four flags. The
 * constructor enforces the rules among the flags. The with methods return this when the value is
 * unchanged; otherwise they copy every other field into a new instance, which runs those checks
 * again. equals compares all nine fields, and hashCode combines them in the same order using the
 * multiply-by-31 scheme.
 */
package app;

final class SizeRange {
    public final SizeSource.Config config;
    public final long minSize;
    public final long maxSize;
    public final long stepSize;
    public final long offset;
    public final boolean hidden;
    public final boolean locked;
    public final boolean active;
    public final boolean muted;

    SizeRange(final SizeSource.Config config,
                     final long minSize, final long maxSize, final long stepSize,
                     final long offset, final boolean hidden, final boolean locked,
                     final boolean active, final boolean muted
    ) {
        // Muted and active each require locked, and hidden excludes the other three. For example,
        // hidden alone passes, locked with active passes, and hidden with locked throws.
        if (muted && !locked) {
            throw new IllegalArgumentException();
        }
        if (active && !locked) {
            throw new IllegalArgumentException();
        }
        if (hidden && (locked || active || muted)) {
            throw new IllegalArgumentException();
        }

        this.config = config;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.stepSize = stepSize;
        this.offset = offset;
        this.hidden = hidden;
        this.locked = locked;
        this.active = active;
        this.muted = muted;
    }

    public final SizeRange withMinSize(final long minSize) {
        // Equal input returns the same instance. Otherwise the copy keeps the flags, so it passes
        // the constructor checks again.
        return (minSize == this.minSize)
                ? this
                : new SizeRange(
                        config,
                        minSize,
                        maxSize,
                        stepSize,
                        offset,
                        hidden,
                        locked,
                        active,
                        muted);
    }

    public final SizeRange withMaxSize(final long maxSize) {
        return (maxSize == this.maxSize)
                ? this
                : new SizeRange(
                        config,
                        minSize,
                        maxSize,
                        stepSize,
                        offset,
                        hidden,
                        locked,
                        active,
                        muted);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SizeRange sizeRange = (SizeRange) o;
        // Primitive fields are compared first, and config is compared last through EqualityUtil.
        return minSize == sizeRange.minSize
                && maxSize == sizeRange.maxSize
                && stepSize == sizeRange.stepSize
                && offset == sizeRange.offset
                && hidden == sizeRange.hidden
                && locked == sizeRange.locked
                && active == sizeRange.active
                && muted == sizeRange.muted
                && EqualityUtil.areEqual(config, sizeRange.config);
    }

    @Override
    public final int hashCode() {
        // 527 equals 17 × 31, so the seed 17 is folded into the first step with config's hash.
        int result = 527 + config.hashCode();
        // The mask keeps only the low 32 bits of each long. For example, 1 and 4294967297 add the
        // same amount here.
        result = 31 * result + (int) (minSize
                & 0x00000000Ffffffffl);
        result = 31 * result + (int) (maxSize
                & 0x00000000Ffffffffl);
        result = 31 * result + (int) (stepSize
                & 0x00000000Ffffffffl);
        result = 31 * result + (int) (offset
                & 0x00000000Ffffffffl);
        // Each flag multiplies the running value by 31 and then adds 1 when set or 0 when clear.
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (locked ? 1 : 0);
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (muted ? 1 : 0);
        return result;
    }
}
