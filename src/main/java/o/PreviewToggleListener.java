/*
 * Click handler that flips the controller's preview mode, has the controller refresh its preview
 * state, and then reports the new mode to the listener.
 */
package o;

import android.view.View;

public final class PreviewToggleListener implements View.OnClickListener {
    private PreviewModeController controller;

    public PreviewToggleListener(PreviewModeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PreviewModeController controller = this.controller;
        controller.previewMode = !controller.previewMode;
        controller.updatePreviewState();
        // The listener is optional, and without one the toggle still takes effect.
        if (controller.previewModeListener != null) {
            controller.previewModeListener.onPreviewModeChanged(controller.previewMode);
        }
    }
}
