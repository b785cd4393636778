/*
 * Builds a cubic Hermite curve over several dimensions: the constructor computes segment secants
 * and starting tangents, then limits the tangents segment by segment. Each evaluation method
 * clamps, holds or extrapolates outside the time range, finds the segment by a linear scan, and
 * evaluates the Hermite basis through interpolate or its derivative diff. getPositions and
 * getPositionsAsFloat reuse the shared endSlopes buffer when extrapolating.
 */
package app;

import java.lang.reflect.Array;

/**
 * Monotone cubic Hermite spline through the given points. Outside the range of the
 * time points the curve is either extended linearly or held at the end values.
 */
public final class MonotonicSpline extends CurveInterpolator {
    /**
     * When true, times outside the point range follow the end tangent in a straight line; when
     * false they hold the end values.
     */
    private boolean extrapolate = true;
    private double[] xs;
    private double[][] ys;
    /**
     * Scratch buffer that getSlopes fills before each extrapolated vector evaluation.
     */
    private double[] endSlopes;
    private double[][] tangents;

    /**
     * Requires at least two strictly increasing time points: with one point slope[n - 2] is out of
     * range, and equal points make h zero. Example with x = {0, 1, 2} and y = {0, 1, 1}: secants
     * are 1 and 0 and starting tangents are 1, 0.5, 0. Segment 0 keeps them since hypot(1, 0.5) ≈
     * 1.12, then flat segment 1 zeroes both of its ends, leaving 1, 0, 0.
     */
    public MonotonicSpline(double[] x, double[][] y) {
        int n = x.length;
        int dim = y[0].length;
        this.endSlopes = new double[dim];
        double[][] slope = (double[][]) Array.newInstance(double.class, n - 1, dim);
        double[][] m = (double[][]) Array.newInstance(double.class, n, dim);
        for (int j = 0; j < dim; j++) {
            for (int i = 0; i < n - 1; i++) {
                double h = x[i + 1] - x[i];
                double d = (y[i + 1][j] - y[i][j]) / h;
                slope[i][j] = d;
                if (i == 0) {
                    m[i][j] = d;
                } else {
                    // Interior points start from the mean of the secants on both sides; the first
                    // point uses its right secant.
                    m[i][j] = (slope[i - 1][j] + d) * 0.5d;
                }
            }
            m[n - 1][j] = slope[n - 2][j];
        }
        // Limit the tangents so the curve stays monotone between the points
        for (int i2 = 0; i2 < n - 1; i2++) {
            for (int j2 = 0; j2 < dim; j2++) {
                double s = slope[i2][j2];
                // A flat segment zeroes both of its tangents, possibly replacing one the previous
                // segment just limited, so the curve cannot overshoot between equal values.
                if (s == 0.0d) {
                    m[i2][j2] = 0.0d;
                    m[i2 + 1][j2] = 0.0d;
                } else {
                    double alpha = m[i2][j2] / s;
                    double beta = m[i2 + 1][j2] / s;
                    double t = Math.hypot(alpha, beta);
                    // alpha and beta are the tangents relative to the secant; outside the radius-3
                    // circle both shrink by 3 / t and keep their signs. Example: alpha = beta = 3
                    // gives t ≈ 4.24, and both become about 2.12.
                    if (t > 3.0d) {
                        double tau = 3.0d / t;
                        m[i2][j2] = tau * alpha * slope[i2][j2];
                        m[i2 + 1][j2] = tau * beta * slope[i2][j2];
                    }
                }
            }
        }
        this.xs = x;
        this.ys = y;
        this.tangents = m;
    }

    @Override
    public final void getPositions(double t, double[] f) {
        double[] xptr = this.xs;
        int n = xptr.length;
        int offi = 0;
        int dim = this.ys[0].length;
        if (this.extrapolate) {
            if (t <= xptr[0]) {
                // getSlopes clamps its argument to the first point, so the line continues the
                // curve's end tangent without a kink.
                getSlopes(this.xs[0], this.endSlopes);
                for (int j = 0; j < dim; j++) {
                    f[j] = this.ys[0][j] + ((t - this.xs[0]) * this.endSlopes[j]);
                }
                return;
            } else if (t >= xptr[n - 1]) {
                getSlopes(this.xs[n - 1], this.endSlopes);
                for (int j2 = 0; j2 < dim; j2++) {
                    f[j2] = this.ys[n - 1][j2] + ((t - this.xs[n - 1]) * this.endSlopes[j2]);
                }
                return;
            }
        } else if (t <= xptr[0]) {
            for (int j3 = 0; j3 < dim; j3++) {
                f[j3] = this.ys[0][j3];
            }
            return;
        } else if (t >= xptr[n - 1]) {
            while (offi < dim) {
                f[offi] = this.ys[n - 1][offi];
                offi++;
            }
            return;
        }
        int offi2 = 0;
        while (offi2 < n - 1) {
            // A knot value is copied here, and the segment check below then evaluates at t2 = 0,
            // where interpolate returns the same value.
            if (t == this.xs[offi2]) {
                for (int j4 = 0; j4 < dim; j4++) {
                    f[j4] = this.ys[offi2][j4];
                }
            }
            // Linear scan for the first point above t; for example, xs = {0, 1, 2} and t = 1.5
            // pick segment 1 with h = 1 and t2 = 0.5.
            if (t < this.xs[offi2 + 1]) {
                double h = this.xs[offi2 + 1] - this.xs[offi2];
                double t2 = (t - this.xs[offi2]) / h;
                while (offi < dim) {
                    f[offi] = interpolate(h, t2, this.ys[offi2][offi], this.ys[offi2 + 1][offi], this.tangents[offi2][offi], this.tangents[offi2 + 1][offi]);
                    offi++;
                }
                return;
            }
            offi2++;
        }
    }

    @Override
    public final void getPositionsAsFloat(double t, float[] f) {
        double[] xptr = this.xs;
        int n = xptr.length;
        int offi = 0;
        int dim = this.ys[0].length;
        if (this.extrapolate) {
            if (t <= xptr[0]) {
                getSlopes(this.xs[0], this.endSlopes);
                for (int j = 0; j < dim; j++) {
                    f[j] = (float) (this.ys[0][j] + ((t - this.xs[0]) * this.endSlopes[j]));
                }
                return;
            } else if (t >= xptr[n - 1]) {
                getSlopes(this.xs[n - 1], this.endSlopes);
                for (int j2 = 0; j2 < dim; j2++) {
                    f[j2] = (float) (this.ys[n - 1][j2] + ((t - this.xs[n - 1]) * this.endSlopes[j2]));
                }
                return;
            }
        } else if (t <= xptr[0]) {
            for (int j3 = 0; j3 < dim; j3++) {
                f[j3] = (float) this.ys[0][j3];
            }
            return;
        } else if (t >= xptr[n - 1]) {
            while (offi < dim) {
                f[offi] = (float) this.ys[n - 1][offi];
                offi++;
            }
            return;
        }
        int offi2 = 0;
        while (offi2 < n - 1) {
            if (t == this.xs[offi2]) {
                for (int j4 = 0; j4 < dim; j4++) {
                    f[j4] = (float) this.ys[offi2][j4];
                }
            }
            if (t < this.xs[offi2 + 1]) {
                double h = this.xs[offi2 + 1] - this.xs[offi2];
                double t2 = (t - this.xs[offi2]) / h;
                while (offi < dim) {
                    f[offi] = (float) interpolate(h, t2, this.ys[offi2][offi], this.ys[offi2 + 1][offi], this.tangents[offi2][offi], this.tangents[offi2 + 1][offi]);
                    offi++;
                }
                return;
            }
            offi2++;
        }
    }

    @Override
    public final double getPosition(double t) {
        double[] xptr = this.xs;
        int n = xptr.length;
        if (this.extrapolate) {
            if (t <= xptr[0]) {
                return this.ys[0][0] + ((t - this.xs[0]) * getSlope(this.xs[0], 0));
            } else if (t >= xptr[n - 1]) {
                return this.ys[n - 1][0] + ((t - this.xs[n - 1]) * getSlope(this.xs[n - 1], 0));
            }
        } else if (t <= xptr[0]) {
            return this.ys[0][0];
        } else {
            if (t >= xptr[n - 1]) {
                return this.ys[n - 1][0];
            }
        }
        int i = 0;
        while (i < n - 1) {
            if (t == this.xs[i]) {
                return this.ys[i][0];
            }
            if (t < this.xs[i + 1]) {
                double h = this.xs[i + 1] - this.xs[i];
                double d = this.ys[i][0];
                double t2 = (t - this.xs[i]) / h;
                return interpolate(h, t2, d, this.ys[i + 1][0], this.tangents[i][0], this.tangents[i + 1][0]);
            }
            i++;
        }
        return 0.0d;
    }

    @Override
    public final void getSlopes(double t, double[] f) {
        double[] xptr = this.xs;
        int n = xptr.length;
        int offi = 0;
        int dim = this.ys[0].length;
        double x = t < xptr[0] ? this.xs[0] : t >= xptr[n + (-1)] ? this.xs[n - 1] : t;
        int i = 0;
        while (i < n - 1) {
            if (!(x <= this.xs[i + 1])) {
                i++;
            } else {
                double h = this.xs[i + 1] - this.xs[i];
                double t2 = (x - this.xs[i]) / h;
                while (offi < dim) {
                    f[offi] = diff(h, t2, this.ys[i][offi], this.ys[i + 1][offi], this.tangents[i][offi], this.tangents[i + 1][offi]) / h;
                    offi++;
                }
                return;
            }
        }
    }

    /**
     * Dimension 0 form of getSlopes; the final return is reached only for a NaN t.
     */
    public final double getSlope(double t, int j) {
        double[] xptr = this.xs;
        int n = xptr.length;
        if (t < xptr[0]) {
            t = this.xs[0];
        } else if (t >= xptr[n - 1]) {
            t = this.xs[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            if (t <= this.xs[i + 1]) {
                double h = this.xs[i + 1] - this.xs[i];
                double t2 = (t - this.xs[i]) / h;
                return diff(h, t2, this.ys[i][0], this.ys[i + 1][0], this.tangents[i][0], this.tangents[i + 1][0]) / h;
            }
        }
        return 0.0d;
    }

    @Override
    public final double[] getTimePoints() {
        return this.xs;
    }

    /** Cubic Hermite interpolation at the normalized position {@code tt} of a segment of width {@code h}. */
    private static double interpolate(double h, double tt, double v1, double v2, double d1, double d2) {
        // Expands h00*v1 + h10*h*d1 + h01*v2 + h11*h*d2 with h00 = 2tt^3 - 3tt^2 + 1, h10 = tt^3 -
        // 2tt^2 + tt, h01 = 3tt^2 - 2tt^3 and h11 = tt^3 - tt^2. Tangents are scaled by h because
        // tt is normalized.
        double tt2 = tt * tt;
        double tt3 = tt2 * tt;
        double threeTt2 = 3.0d * tt2;
        double hd2 = h * d2;
        double hd1 = h * d1;
        return -2.0d * tt3 * v2 + threeTt2 * v2 + tt3 * 2.0d * v1 - threeTt2 * v1 + v1 + hd2 * tt3 + tt3 * hd1 - hd2 * tt2 - h * 2.0d * d1 * tt2 + hd1 * tt;
    }

    /** Derivative of the cubic Hermite segment with respect to the normalized position {@code tt}. */
    private static double diff(double h, double tt, double v1, double v2, double d1, double d2) {
        // Equals h*d1 at tt = 0 and h*d2 at tt = 1, which callers divide by h.
        double tt2 = tt * tt;
        double sixTt = tt * 6.0d;
        double threeH = 3.0d * h;
        return -6.0d * tt2 * v2 + sixTt * v2 + 6.0d * tt2 * v1 - sixTt * v1 + threeH * d2 * tt2 + threeH * d1 * tt2 - 2.0d * h * d2 * tt - 4.0d * h * d1 * tt + h * d1;
    }
}
