/*
 * Implements Scale2 with the constant factor 1.0, and gives it value-based equality, hashing and a
 * readable string.
 */
package o;

public final class FixedScale implements Scale2 {

    private final float value = 1.0f;

    public final String toString() {
        StringBuilder sb = new StringBuilder("FixedScale(value=");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }

    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedScale)) {
            return false;
        }
        return Float.compare(this.value, ((FixedScale) obj).value) == 0;
    }

    /**
     * Ignores both arguments. The same float's bits go into the high and low 32-bit halves, and
     * the mask stops sign extension from overwriting the high half. The packed long then goes to
     * ScaleCodec.pack.
     */
    @Override
    public final long scale(long intSize, long fontScale) {
        float f = this.value;
        return ScaleCodec.pack((((long) Float.floatToIntBits(f)) << 32) | (((long) Float.floatToIntBits(f)) & 4294967295L));
    }
}
