package o;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {

    // Returns the resolved theme attribute's data, or defaultValue if the attribute is not set
    public static int resolveInt(Context context, int attr, int defaultValue) {
        TypedValue outValue = new TypedValue();
        // Passing true follows references, so data holds the final value rather than a reference
        // id.
        if (!context.getTheme().resolveAttribute(attr, outValue, true)) {
            outValue = null;
        }
        return outValue != null ? outValue.data : defaultValue;
    }
}
