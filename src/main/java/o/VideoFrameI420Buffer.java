/*
 * Runnable holding a property inspector and one child view; when run, it removes that view from
 * the inspector's effectTypeIsVoIP container.
 */
package o;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class VideoFrameI420Buffer implements Runnable {
    private PropertyInspector inspector;
    private InspectorChildView view;

    @Override
    public final void run() {
        this.inspector.effectTypeIsVoIP.removeView(this.view);
    }

    public VideoFrameI420Buffer(PropertyInspector propertyInspector, InspectorChildView childView) {
        this.inspector = propertyInspector;
        this.view = childView;
    }
}
