/*
 * Wraps a TypedArray together with the context needed to resolve resource references. Each getter
 * first reads the attribute as a resource ID and loads it through a compat or drawable-manager
 * path. getDrawable and getColumnStateList otherwise fall back to the TypedArray's own value,
 * while getNullableDrawable returns null.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class ThemedTypedArray {
    public final Context context;
    public TypedValue typedValue;
    public final TypedArray typedArray;

    public ThemedTypedArray(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * A non-zero resource ID goes through CompatResources. A missing attribute or an ID of 0 falls
     * through to the TypedArray, which may return null.
     */
    public final Drawable getDrawable(int index) {
        if (typedArray.hasValue(index)) {
            int drawableResId = typedArray.getResourceId(index, 0);
            if (drawableResId != 0) {
                return CompatResources.getDrawable(context, drawableResId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawable, this returns null instead of falling back when the attribute is missing
     * or gives no resource ID.
     */
    public final Drawable getNullableDrawable(int index) {
        if (typedArray.hasValue(index)) {
            int drawableResId = typedArray.getResourceId(index, 0);
            if (drawableResId != 0) {
                return DrawableManager.get().getDrawable(context, drawableResId, true);
            }
        }
        return null;
    }

    /**
     * The TypedArray fallback also covers a compat lookup that returns null, as well as a missing
     * attribute or an ID of 0.
     */
    public final ColorStateList getColorStateList(int index) {
        if (typedArray.hasValue(index)) {
            int colorStateListResId = typedArray.getResourceId(index, 0);
            if (colorStateListResId != 0) {
                ColorStateList colorStateList = CompatResources.getColorStateList(context, colorStateListResId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }
}
