/*
 * A single-method contract that reduces a RectF to one float.
 */
package o;

import android.graphics.RectF;

public interface RectMeasure {
    float measure(RectF rectF);
}
