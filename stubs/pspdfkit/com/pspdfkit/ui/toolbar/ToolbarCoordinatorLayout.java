/*
 * Stand-in for the PSPDFKit SDK, which is not served here (see stubs/README.md).
 * Holds the one contextual toolbar that is shown; the members keep the names the app calls.
 */
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ToolbarCoordinatorLayout extends FrameLayout {
    /** The toolbar shown now, or null. */
    public View native_onBookmarkMouseUpEvent;

    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    /** Shows the given toolbar in place of the one shown before. */
    public void native_onBookmarkMouseUpEvent(View toolbar) {
        BuiltInFictitiousFunctionClassFactory(false);
        if (toolbar.getParent() != null) {
            ((android.view.ViewGroup) toolbar.getParent()).removeView(toolbar);
        }
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        native_onBookmarkMouseUpEvent = toolbar;
    }

    /** Removes the toolbar shown now, if any. */
    public void BuiltInFictitiousFunctionClassFactory(boolean animate) {
        if (native_onBookmarkMouseUpEvent != null) {
            removeView(native_onBookmarkMouseUpEvent);
            native_onBookmarkMouseUpEvent = null;
        }
    }
}
