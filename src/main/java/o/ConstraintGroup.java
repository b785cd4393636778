/*
 * Adds measurement fields to the child container and turns its empty hook into one that marks
 * every current child as needing layout.
 */
package o;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

public class ConstraintGroup extends ChildWidgetContainer {
    private int measureFlagF = 0;
    private int measureFlagB = 0;
    private int measureFlagE = 0;
    private int measureFlagD = 0;
    private int measureFlagG = 0;
    private int measureFlagA = 0;
    private int measureFlagH = 0;
    private int measureFlagI = 0;
    public boolean measureRequested = false;
    private int measureFlagC = 0;
    private int measureFlagJ = 0;
    /**
     * Created up front, while measureResult starts as null.
     */
    private TransientReceiver.BuiltInFictitiousFunctionClassFactory measureState = new TransientReceiver.BuiltInFictitiousFunctionClassFactory();
    private TransientReceiver.MeasureCallback measureResult = null;

    /**
     * Replaces the empty inherited hook, so calling it flags all children for layout.
     */
    @Override // o.ChildWidgetContainer
    public final void removeAppearanceStreamGenerator() {
        requestChildrenLayout();
    }

    public final void requestChildrenLayout() {
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget constraintWidget = this.widgets[i];
            // Only the first widgetCount slots are visited, and null slots are skipped.
            if (constraintWidget != null) {
                constraintWidget.isLayoutRequested = true;
            }
        }
    }
}
