/*
 * Converts between sRGB colors, CIE XYZ and CIE L* lightness relative to the D65 white point, and
 * holds Bradford chromatic adaptation matrices. colorToXyz and colorToLstar share linearize, which
 * removes the sRGB gamma and scales components to 0–100. lstarToColor runs the reverse path
 * through ColorUtils.XYZToColor.
 */
package o;

import android.graphics.Color;
import androidx.core.graphics.ColorUtils;

final class ColorConverter {

    static float[] colorToXyz(int argb) {
        final float r = linearize(Color.red(argb));
        final float g = linearize(Color.green(argb));
        final float b = linearize(Color.blue(argb));
        return new float[]{
            SRGB_TO_XYZ[0][0] * r + SRGB_TO_XYZ[0][1] * g + SRGB_TO_XYZ[0][2] * b,
            SRGB_TO_XYZ[1][0] * r + SRGB_TO_XYZ[1][1] * g + SRGB_TO_XYZ[1][2] * b,
            SRGB_TO_XYZ[2][0] * r + SRGB_TO_XYZ[2][1] * g + SRGB_TO_XYZ[2][2] * b
        };
    }

    /**
     * Returns 0.69 whatever the inputs are.
     */
    static float fixedValue(float ignoredContentLum, float ignoredSurround, float ignoredInputLuminance) {
        return 0.69F;
    }

    /**
     * Rows map linear RGB to X, Y and Z; the middle row is the luminance weighting, which is why
     * colorToLstar uses only that row.
     */
    private static float[][] SRGB_TO_XYZ = {{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F}, {0.01932141F, 0.11916382F, 0.9503448F}};
    private static float linearize(int rgbComponent) {
        float normalized = (float) rgbComponent / 255.0F;
        // Values at or below 0.04045 use the linear segment, others the 2.4 power curve; for
        // example 255 gives 1.0, then (1.055 / 1.055)^2.4 = 1, then 100.
        return (normalized <= 0.04045F ? normalized / 12.92F : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316D)) * 100.0F;
    }

    // Y for L* = 50; the argument is not used.
    static float yFromLstar(float lstar) {
        // (50 + 16) / 116 ≈ 0.569, cubed ≈ 0.184, times 100 ≈ 18.4.
        return (float) Math.pow(0.5689655172413793D, 3.0D) * 100.0F;
    }

    static int lstarToColor(float lstar) {
        // Opaque black below L* 1 and opaque white above 99.
        if (lstar < 1.0F) return Color.BLACK;
        if (lstar > 99.0F) return Color.WHITE;
        // Example: L* 50 gives fy ≈ 0.569 and fy³ ≈ 0.184, above the threshold, so X, Y and Z all
        // use 0.184 and scale to about 17.5, 18.4 and 20.1; above L* 8 the three share one value,
        // giving a neutral gray.
        float fy = (lstar + 16.0F) / 116.0F;
        float xNormalized = ((fy * fy * fy) > 0.008856452F) ? (fy * fy * fy) : ((116.0F * fy - 16.0F) / 903.2963F);
        float yNormalized = (lstar > 8.0F) ? fy * fy * fy : lstar / 903.2963F;
        float zNormalized = ((fy * fy * fy) > 0.008856452F) ? (fy * fy * fy) : ((116.0F * fy - 16.0F) / 903.2963F);
        return ColorUtils.XYZToColor(xNormalized * D65_WHITE_POINT[0], yNormalized * D65_WHITE_POINT[1], zNormalized * D65_WHITE_POINT[2]);
    }

    static float colorToLstar(int argb) {
        float linearR = linearize(Color.red(argb));
        float linearG = linearize(Color.green(argb));
        float linearB = linearize(Color.blue(argb));
        // Only Y matters for lightness; dividing by 100 gives relative luminance in 0–1.
        float y = (SRGB_TO_XYZ[1][0] * linearR + SRGB_TO_XYZ[1][1] * linearG + SRGB_TO_XYZ[1][2] * linearB) / 100.0F;
        if (y <= 0.008856452F) return (y * 903.2963F);
        // Example: white gives y = 1, so 116 · 1 − 16 = 100.
        return 116.0F * (float) Math.cbrt(y) - 16.0F;

    }

    /**
     * Reference white scaled so Y is 100, matching the 0–100 range that linearize produces.
     */
    static final float[] D65_WHITE_POINT = new float[]{95.047F, 100.0F, 108.883F};
    /**
     * Maps XYZ into the Bradford cone-response space used for chromatic adaptation.
     */
    static final float[][] BRADFORD_MATRIX = new float[][]{
        {0.401288F, 0.650173F, -0.051461F},
        {-0.250268F, 1.204414F, 0.045854F},
        {-0.002079F, 0.048952F, 0.953127F}
    };
    // Inverse BRADFORD transform.
    static final float[][] INVERSE_BRADFORD_MATRIX = new float[][]{
        {1.8620678F, -1.0112547F, 0.14918678F},
        {0.38752654F, 0.62144744F, -0.00897398F},
        {-0.0158415F, -0.03412294F, 1.0499644F}
    };
}
