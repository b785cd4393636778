/*
 * Immutable value pairing a count with a float scale, equal when both fields match; the
 * no-argument constructor yields 0 and 0.0.
 */
package o;

public final class Measurement {
    public final int count;
    public final float scale;

    public Measurement() {
        this.count = 0;
        this.scale = 0.0F;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            Measurement time = (Measurement)other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
            return this.count != time.count
                    || Float.compare(time.scale, this.scale) != 0 ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return (this.count + 527) * 31 + Float.floatToIntBits(this.scale);
    }
}
