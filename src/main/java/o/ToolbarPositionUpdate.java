/*
 * Carries a layout, a toolbar and its old and new positions so the position-change callback can
 * run later as a Runnable. run forwards them to onContextualToolbarPositionChanged on the layout's
 * effectTypeIsVoIP field, which is read when run executes, not at construction.
 */
package o;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

/** Notifies the layout's listener that a contextual toolbar changed its position. */
public final class ToolbarPositionUpdate implements Runnable {
    private ToolbarCoordinatorLayout layout;
    private ToolbarCoordinatorLayout.LayoutParams.Position oldPosition;
    private ToolbarCoordinatorLayout.LayoutParams.Position newPosition;
    private PositionedToolbar toolbar;

    public ToolbarPositionUpdate(final ToolbarCoordinatorLayout layout, final PositionedToolbar toolbar, final ToolbarCoordinatorLayout.LayoutParams.Position oldPosition, final ToolbarCoordinatorLayout.LayoutParams.Position newPosition) {
        this.layout = layout;
        this.toolbar = toolbar;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void run() {
        this.layout.effectTypeIsVoIP.onContextualToolbarPositionChanged(this.toolbar, this.oldPosition, this.newPosition);
    }
}
