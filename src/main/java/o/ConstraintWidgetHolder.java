/*
 * Contract for objects that expose a ConstraintWidget and can be told to redo their layout.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public interface ConstraintWidgetHolder {
    ConstraintWidget getConstraintWidget();

    void invalidateLayout();
}
