/*
 * Makes the first child fill the group: after the inherited solver step runs, that child's left,
 * right, top and bottom edges are each tied to the same edge of the group.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public final class EdgeAnchoredGroup extends ConstraintGroup {
    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public final void effectTypeIsVoIP(SolverSystem solverSystem, boolean z) {
        super.effectTypeIsVoIP(solverSystem, z);
        // An empty group adds nothing, and children after the first are left as they are.
        if (this.widgetCount > 0) {
            ConstraintWidget constraintWidget = this.widgets[0];
            // Called on the child before any of its edges are connected to the group.
            constraintWidget.ClassifierNamePolicySHORT();
            constraintWidget.native_onBookmarkMouseUpEvent(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT);
            constraintWidget.native_onBookmarkMouseUpEvent(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT);
            constraintWidget.native_onBookmarkMouseUpEvent(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP);
            constraintWidget.native_onBookmarkMouseUpEvent(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM);
        }
    }
}
