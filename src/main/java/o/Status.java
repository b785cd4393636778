/*
 * Rect measurer that ignores the rectangle and returns its fixed float; equality and hashing
 * follow that float.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class Status implements RectMeasurer {
    private final float value;

    public Status(float value) {
        this.value = value;
    }

    public final float measure(RectF rectF) {
        return this.value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The == comparison means an instance holding NaN equals only itself, through the identity
        // check.
        return (obj instanceof Status) && this.value == ((Status) obj).value;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.value)});
    }
}
