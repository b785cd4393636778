/*
 * Provides the one- and two-argument view constructors; the first passes a null attribute set on
 * to the second.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public final class DeprecatedFrameView extends BaseFrameView {
    public DeprecatedFrameView(Context context) {
        this(context, null);
    }

    public DeprecatedFrameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
