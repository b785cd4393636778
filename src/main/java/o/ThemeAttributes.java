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

    /**
     * Returns the raw data of the resolved attribute. It throws when the theme does not set it,
     * and the message names componentName.
     */
    public static int requireAttributeValue(Context context, int attributeResId, String componentName) {
        int value;
        TypedValue typedValue = new TypedValue();
        // Passing true follows references to get to the final value.
        boolean resolveAttribute = context.getTheme().resolveAttribute(attributeResId, typedValue, true);
        Object[] objArr = null;
        if (!resolveAttribute) {
            typedValue = null;
        }
        if (typedValue != null) {
            value = typedValue.data;
        } else {
            objArr = new Object[]{componentName, context.getResources().getResourceName(attributeResId)};
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", objArr));
        }
        return value;
    }

    /**
     * Returns defaultValue when the attribute is missing or is not a boolean.
     */
    public static boolean getBooleanAttribute(Context context, int attributeResId, boolean defaultValue) {
        TypedValue typedValue = new TypedValue();
        TypedValue typedValue2 = context.getTheme().resolveAttribute(attributeResId, typedValue, true) ? typedValue : null;
        // Any nonzero data means true.
        if (typedValue2 == null || typedValue2.type != TypedValue.TYPE_INT_BOOLEAN) {
            return defaultValue;
        }
        return typedValue2.data != 0;
    }
}
