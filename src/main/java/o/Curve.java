package o;

/**
 * Generates values along a curve.
 */
public abstract class Curve {
    /**
     * @param t where to sample the curve
     * @param v the output array
     */
    public abstract void setZeros(double t, double[] v);

    /**
     * @param t       where to sample the curve
     */
    public abstract void copyValues(double t, double[] vp);

    public abstract void getFloatValues(double t, float[] vp);

    public abstract double getValue(double t);

    /**
     * factory method choosing the type of curve
     *
     * @param type 0 for a continuous curve, 2 for a single value, anything else for a linear curve;
     *             a single point always gives a single value
     * @param pts  the sample positions
     *
     * @return the curve
     */
    public static Curve create(int type, double[] pts, double[][] slopes) {
        // One sample can only form a single-value curve, so the requested type is overridden.
        if (pts.length == 1) {
            type = 2;
        }

        switch(type) {
            case 0:
                return new ContinuousCurve(pts, slopes);

            case 2:
                // Only the first position and the first slope row are used.
                return new SingleValueCurve(pts[0], slopes[0]);
        }

        // Type 1 and every other unlisted code end up here.
        return new LinearCurve(pts, slopes);
    }

    /**
     * @return the sample positions
     */
    public abstract double[] getValues();

    static final class SingleValueCurve extends Curve {

        private double[] values;
        private double value;

        SingleValueCurve(double pos, double[] pts) {
            value = pos;
            values = pts;
        }

        @Override
        public final void setZeros(double t, double[] v) {
            // Writes zeros whatever t is; v needs at least values.length slots.
            for (int i = 0; i < values.length; i++) {
                v[i] = 0;
            }
        }

        @Override
        public final void copyValues(double t, double[] vp) {
            // vp needs at least values.length slots, or arraycopy throws.
            System.arraycopy(values, 0, vp, 0, values.length);
        }

        @Override
        public final void getFloatValues(double t, float[] vp) {
            for (int i = 0; i < values.length; i++) {
                vp[i] = (float) (values[i]);
            }
        }

        @Override
        public final double getValue(double t) {
            // t is ignored, and values must not be empty.
            return values[0];
        }

        @Override
        public final double[] getValues() {
            // A new array on every call, so callers may change it freely.
            return new double[]{value};
        }
    }
}
