/*
 * Callbacks for a toolbar being shown, hidden, or moved from one position to another.
 */
package app;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public interface ToolbarPositionListener {
    void onHidden();

    void onPositionChanged(WeekDate weekDate, ToolbarCoordinatorLayout.LayoutParams.Position position, ToolbarCoordinatorLayout.LayoutParams.Position position2);

    void onShown();
}
