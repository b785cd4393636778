/*
 * Reacts to focus changes for an inspector. On a true flag, if no view inside the inspector has
 * focus and the owner's current is set, it calls ce.e with the owner and passes false to the
 * owner's listener.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class InspectorFocusListener implements com.pspdfkit.internal.ce.e {
    private InspectorOwner owner;
    private PropertyInspector inspector;

    @Override
    public final void a(boolean hasFocus) {
        InspectorOwner toolManager = owner;
        View inspectorView = inspector;
        // Only acts when the focus lies outside the inspector view.
        if (hasFocus && inspectorView.findFocus() == null && toolManager.current != null) {
            com.pspdfkit.internal.ce.e(toolManager);
            toolManager.listener.a(false);
        }
    }

    public InspectorFocusListener(InspectorOwner toolManager, PropertyInspector propertyInspector) {
        owner = toolManager;
        this.inspector = propertyInspector;
    }
}
