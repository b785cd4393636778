/*
 * Describes an action that goes to a page index in another PDF file, given by path, and passes its
 * list of actions to the BaseAction constructor.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;
import java.util.Objects;

public final class RemoteGoToAction extends BaseAction {
    public final String pdfPath;
    public final int pageIndex;

    public RemoteGoToAction(String pdfPath, int pageIndex, List<BaseAction> list) {
        super(list);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
    }

    @Override // o.BaseAction
    public final ActionType getActionType() {
        return ActionType.GOTO_REMOTE;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteGoToAction)) {
            return false;
        }
        RemoteGoToAction e = (RemoteGoToAction) obj;
        // Only pdfPath and pageIndex are compared, so actions that differ only in the
        // constructor's list are equal; a null path equals only another null path.
        if (this.pageIndex != e.pageIndex || !Objects.equals(this.pdfPath, e.pdfPath)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal actions always get equal
        // hashes.
        return Objects.hash(this.pdfPath, this.pageIndex);
    }

    @Override // java.lang.Object
    public final String toString() {
        return com.pspdfkit.internal.va.a(com.pspdfkit.internal.v.a("GoToRemoteAction{pdfPath='"),
                this.pdfPath, '\'', ", pageIndex=").append(this.pageIndex).append("}").toString();
    }
}
