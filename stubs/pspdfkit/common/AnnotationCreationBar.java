/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The annotation creation toolbar: an empty bar bound to a creation mode. */
package common;

import android.content.Context;
import android.widget.LinearLayout;

public class AnnotationCreationBar extends LinearLayout {
    private CreationController controller;

    public AnnotationCreationBar(Context context) {
        super(context);
    }

    public void bindController(CreationController controller) {
        this.controller = controller;
    }

    public void unbindController() {
        controller = null;
    }
}
