/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The layout that annotation property inspectors open in. */
package common;

import android.content.Context;
import android.widget.FrameLayout;

public class InspectorLayout extends FrameLayout {
    public InspectorLayout(Context context) {
        super(context);
    }
}
