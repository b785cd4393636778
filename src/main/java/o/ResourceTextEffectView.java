/*
 * A RenderEffect whose inflating constructors read android:text as a resource id and set the text
 * that ye.a returns for it, except in edit mode.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ResourceTextEffectView extends RenderEffect {
    public ResourceTextEffectView(Context context) {
        super(context);
    }

    private void setLocalizedTextFromAttributes(Context context, AttributeSet set, int i) {
        if (set == null || isInEditMode()) {
            return;
        }
        // Only android.R.attr.text is requested, with i as the default style attribute and no
        // default style resource, so index 0 is that attribute.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(set, new int[]{android.R.attr.text}, i, 0);
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        // getResourceId gives -1 when the attribute is absent or not a resource, leaving the text
        // as the superclass set it.
        if (resourceId >= 0) {
            setText(com.pspdfkit.internal.ye.a(context, resourceId, this));
        }
        // Recycled on both branches so the TypedArray goes back to its pool.
        obtainStyledAttributes.recycle();
    }

    public ResourceTextEffectView(Context context, AttributeSet set) {
        super(context, set);
        setLocalizedTextFromAttributes(context, set, 0);
    }

    public ResourceTextEffectView(Context context, AttributeSet set, int i) {
        super(context, set, i);
        setLocalizedTextFromAttributes(context, set, i);
    }
}
