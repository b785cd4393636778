/*
 * PDF action of type GOTO that targets a page index, optionally carrying sub-actions handed to the
 * base class.
 */
package app;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class GoToAction extends PdfAction {
    public final int pageIndex;

    public GoToAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public GoToAction(int pageIndex, List<PdfAction> subActions) {
        super(subActions);
        this.pageIndex = pageIndex;
    }

    @Override
    public final ActionType getType() {
        return ActionType.GOTO;
    }

    /**
     * Equality looks only at pageIndex, so two actions for page 3 with different sub-actions
     * compare equal. Because hashCode returns the index, the two stay consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GoToAction)) {
            return false;
        } else {
            GoToAction action = (GoToAction)other;
            return this.pageIndex == action.pageIndex;
        }
    }

    @Override
    public final int hashCode() {
        return this.pageIndex;
    }

    @Override
    public final String toString() {
        StringBuilder builder = com.pspdfkit.internal.v.a("GoToAction{pageIndex=");
        builder.append(this.pageIndex);
        builder.append('}');
        return builder.toString();
    }
}
