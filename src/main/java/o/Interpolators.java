/*
 * Holds shared TimeInterpolator instances as static fields, plus a clamped linear range-mapping
 * helper.
 */
package o;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolators {
    
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

    public static final TimeInterpolator interpolator2 = new SecondCurveInterpolator();
    public static final TimeInterpolator interpolator3 = new ThirdCurveInterpolator();
    public static final TimeInterpolator interpolator4 = new FourthCurveInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();


    // Maps a from [a1, ai] onto [b1, b2], clamping to the ends outside that range.
    public static float mapRange(float b1, float b2, float a1, float ai, float a) {
        if (a < a1) return b1;
        if (a > ai) return b2;
        // Example: mapRange(0, 100, 10, 20, 15) gives ratio (15-10)/(20-10) = 0.5 and returns 0 +
        // 0.5 * 100 = 50, while a = 25 returns 100 from the clamp above.
        float ratio = (a - a1) / (ai - a1);
        return b1 + ratio * (b2 - b1);
    }
}
