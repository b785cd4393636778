/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Keeps the editing mode that the inspector shows; the inspector itself is not drawn. */
package common;

import android.content.Context;

public class DefaultEditingInspectorController implements EditingInspectorController {
    private final InspectorLayout layout;
    private EditingController controller;

    public DefaultEditingInspectorController(Context context, InspectorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void bindController(EditingController controller) {
        this.controller = controller;
    }

    @Override
    public void unbindController() {
        controller = null;
    }
}
