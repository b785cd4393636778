/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The annotation editing toolbar: an empty bar bound to an editing mode. */
package common;

import android.content.Context;
import android.widget.LinearLayout;

public class AnnotationEditingBar extends LinearLayout {
    private EditingController controller;

    public AnnotationEditingBar(Context context) {
        super(context);
    }

    public void bindController(EditingController controller) {
        this.controller = controller;
    }

    public void unbindController() {
        controller = null;
    }
}
