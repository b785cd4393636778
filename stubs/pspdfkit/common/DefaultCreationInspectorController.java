/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Keeps the creation mode that the inspector shows; the inspector itself is not drawn. */
package common;

import android.content.Context;

public class DefaultCreationInspectorController implements CreationInspectorController {
    private final InspectorLayout layout;
    private CreationController controller;

    public DefaultCreationInspectorController(Context context, InspectorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void bindController(CreationController controller) {
        this.controller = controller;
    }

    @Override
    public void unbindController() {
        controller = null;
    }
}
