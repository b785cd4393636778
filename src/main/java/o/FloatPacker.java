/*
 * Packs the raw bits of two floats into one long, x high and y low.
 */
package o;

public final class FloatPacker {
    public static final long pack(float x, float y) {
        long l = Float.floatToIntBits(x);
        return PackedFloats.of(l << 32 | (long)Float.floatToIntBits(y) & 4294967295L);
    }
}
