/*
 * Resolves a SizeSpec to a single pixel value. The coil Scale is consulted only when the spec is
 * not SizeSpec.Fixed.
 */
package o;

import kotlin.NoWhenBranchMatchedException;

public final class SizeResolver {
    /** Fixed sizes give their pixels; otherwise the scale picks the lowest or highest int. */
    public static final int resolvePixels(final SizeSpec sizeSpec, final coil.size.Scale scale) {
        int n;
        if (sizeSpec instanceof SizeSpec.Fixed) {
            n = ((SizeSpec.Fixed)sizeSpec).pixels;
        }
        else {
            // A null scale with a non-Fixed spec throws NullPointerException here, because
            // switching on a null enum throws.
            switch (scale) {
                case FILL:
                    n = Integer.MIN_VALUE;
                    break;
                case FIT:
                    n = Integer.MAX_VALUE;
                    break;
                default:
                    // Any Scale constant other than FILL and FIT throws here.
                    throw new NoWhenBranchMatchedException();
            }
        }
        return n;
    }
}
