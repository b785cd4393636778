/*
 * A Switch whose inflating constructors replace android:text, when it names a resource, with the
 * text that ye.a returns for that id; edit mode is not checked here.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Switch;

public class ResourceTextSwitch extends Switch {
    public ResourceTextSwitch(Context context) {
        super(context);
    }

    private void applyResourceText(Context context, AttributeSet set, int i) {
        // With no attribute set, as in the one-argument constructor, nothing is resolved.
        if (set == null) {
            return;
        }
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(set, new int[]{android.R.attr.text}, i, 0);
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        if (resourceId >= 0) {
            setText(com.pspdfkit.internal.ye.a(context, resourceId, this));
        }
        obtainStyledAttributes.recycle();
    }

    public ResourceTextSwitch(Context context, AttributeSet set) {
        super(context, set);
        // Runs after super so the Switch has handled its own attributes before the text is
        // replaced.
        applyResourceText(context, set, 0);
    }

    public ResourceTextSwitch(Context context, AttributeSet set, int i) {
        super(context, set, i);
        applyResourceText(context, set, i);
    }
}
