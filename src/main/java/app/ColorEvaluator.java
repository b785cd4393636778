/*
 * Converts each RGB channel of the two packed ARGB ints to linear light by raising its 0–1 value
 * to GAMMA, interpolates from start to end by the fraction, raises the result to 1/GAMMA and
 * repacks it. Alpha is interpolated directly, without gamma. The shared INSTANCE adapts this to
 * TypeEvaluator by casting both endpoints to Integer.
 */
package app;

import android.animation.TypeEvaluator;

/**
 * Interpolates between two colors in gamma space
 */
public final class ColorEvaluator
        implements TypeEvaluator {

    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateColor(fraction, (Integer) startValue, (Integer) endValue);
    }

    public static Integer evaluateColor(float fraction, Integer colorA, Integer colorB) {
        float a = (colorA >>> 24) / 255f;
        int argbB = colorB;
        // Halfway from black to white, the linear red values 0 and 1 meet at 0.5, and 0.5^(1/2.2)
        // × 255 rounds to 186, not the 128 of a plain average.
        float r = (float) Math.pow(((colorA >> 16) & 0xFF) / 255f, GAMMA);
        float g = (float) Math.pow(((colorA >> 8) & 0xFF) / 255f, GAMMA);
        float b = (float) Math.pow((colorA & 0xFF) / 255f, GAMMA);

        float dr = (float) Math.pow(((argbB >> 16) & 0xFF) / 255f, GAMMA) - r;
        float dg = (float) Math.pow(((argbB >> 8) & 0xFF) / 255f, GAMMA) - g;
        float db = (float) Math.pow((argbB & 0xFF) / 255f, GAMMA) - b;
        float da = (argbB >>> 24) / 255f - a;

        return (Math.round((a + da * fraction) * 255f) << 24)
                | (Math.round((float) Math.pow(r + dr * fraction, 1 / GAMMA) * 255f) << 16)
                | (Math.round((float) Math.pow(g + dg * fraction, 1 / GAMMA) * 255f) << 8)
                | Math.round((float) Math.pow(b + db * fraction, 1 / GAMMA) * 255f);
    }

    private static final double GAMMA = 2.2d;
}
