/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The text selection toolbar: an empty bar that shows while it holds a controller. */
package common;

import android.content.Context;
import android.widget.LinearLayout;

public class TextSelectionBar extends LinearLayout {
    public TextSelectionHandler controller;
    public boolean controllerAttached;

    public TextSelectionBar(Context context) {
        super(context);
    }

    public void refresh() {
        controllerAttached = controller != null;
        setVisibility(controllerAttached ? VISIBLE : GONE);
    }
}
