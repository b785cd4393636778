/*
 * Multiplies the two halves of value by those of scale, packing the first product into the high 32
 * bits and the second into the low 32.
 */
package o;

public final class PackedFloatMath {
    public static final long multiply(long value, long scale) {
        float first = FloatPair.first(value) * ScalePair.first(scale);
        float second = FloatPair.second(value) * ScalePair.second(scale);
        return FloatPair.of(((long) Float.floatToIntBits(first) << 32) | (Float.floatToIntBits(second) & 4294967295L));
    }
}
