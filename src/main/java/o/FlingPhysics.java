/*
 * Supplies fling constants: a deceleration rate computed once as the ratio of two logarithms, and
 * a coefficient that scales its argument by fixed factors.
 */
package o;

public final class FlingPhysics {
    private static final float DECELERATION_RATE;

    static {
        DECELERATION_RATE = (float) (Math.log(0.78D) / Math.log(0.9D));
    }

    public static final float getDecelerationRate() {
        return DECELERATION_RATE;
    }

    public static final float physicalCoeff(float f) {
        return (386.0878f * f) * 160.0f * 0.84f;
    }
}
