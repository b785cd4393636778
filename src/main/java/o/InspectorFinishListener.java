/*
 * Listener whose callback acts on its stored holder only while that holder has a presenter.
 */
package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorFinishListener implements PropertyInspector.native_onBookmarkMouseUpEvent {
    private InspectorHolder holder;

    public InspectorFinishListener(InspectorHolder inspectorHolder) {
        this.holder = inspectorHolder;
    }

    @Override
    public final void findIgnoreUnknownProperties() {
        InspectorHolder inspectorHolder = this.holder;
        // With a null presenter the callback does nothing; otherwise the holder is passed to a
        // helper, then its controller is called with true.
        if (inspectorHolder.presenter != null) {
            com.pspdfkit.internal.ce.e(inspectorHolder);
            inspectorHolder.controller.a(true);
        }
    }
}
