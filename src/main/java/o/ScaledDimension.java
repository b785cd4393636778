/*
 * A scale that converts values between dp, px and sp, aligns to another scale, and interpolates
 * toward a target.
 */
package o;

public interface ScaledDimension {
    Bounds alignTo(ScaledDimension scal, boolean clockwise);

    long toDp(long value);

    long toPx(long value);

    long toSp(long value);

    /**
     * Calls alignTo on the first scale with the second, with the clockwise flag set to true.
     */
    static Bounds alignWith(ScaledDimension this_, ScaledDimension opposite) {
        return this_.alignTo(opposite, true);
    }

    long getValue();

    ScaledDimension getInverse();

    boolean isFixed();

    long interpolate(ScaledDimension target, long t);
}
