/*
 * Holds four fixed color values as longs, computed once when the class loads. Each raw constant is
 * masked to its low 32 bits and shifted into the upper 32 bits of an unsigned long.
 * ColorValue.fromPacked then turns that into the stored value, and each getter returns its value
 * unchanged.
 */
package o;

public final class ColorTokens {
    private static final long purple200 = ColorValue.fromPacked(kotlin.ULong.constructor_impl(
            kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4290479868L) & 0xffffffffL) << 32));
    private static final long purple500 = ColorValue.fromPacked(kotlin.ULong.constructor_impl(
            kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4284612846L) & 0xffffffffL) << 32));
    private static final long purple700 = ColorValue.fromPacked(kotlin.ULong.constructor_impl(
            kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4281794739L) & 0xffffffffL) << 32));
    private static final long teal200 = ColorValue.fromPacked(kotlin.ULong.constructor_impl(
            kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4278442693L) & 0xffffffffL) << 32));

    public static final long getPurple200() {
        return purple200;
    }

    public static final long getPurple500() {
        return purple500;
    }

    public static final long getPurple700() {
        return purple700;
    }

    public static final long getTeal200() {
        return teal200;
    }
}
