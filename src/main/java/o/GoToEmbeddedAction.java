/*
 * Value type for a go-to-embedded-document action holding a path, a target page and a new-window
 * flag, with equality and hashing built from those three fields.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class GoToEmbeddedAction
extends PdfAction {
    public final int pageIndex;
    public final String pdfPath;
    public final boolean newWindow;

    @Override
    public final ActionType getType() {
        return ActionType.GOTO_EMBEDDED;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Any object that is not a GoToEmbeddedAction, including null, is unequal.
        if (!(object instanceof GoToEmbeddedAction)) {
            return false;
        }
        object = (GoToEmbeddedAction)object;
        if (this.pageIndex != ((GoToEmbeddedAction)object).pageIndex) {
            return false;
        }
        if (this.newWindow != ((GoToEmbeddedAction)object).newWindow) {
            return false;
        }
        // pdfPath may be null; two actions with null paths count as equal here.
        if (this.pdfPath != null) {
            return this.pdfPath.equals(((GoToEmbeddedAction)object).pdfPath);
        }
        return ((GoToEmbeddedAction)object).pdfPath == null;
    }

    @Override
    public final int hashCode() {
        int n2 = this.pdfPath != null ? this.pdfPath.hashCode() : 0;
        // Uses the usual 31 multiplier; for example, a null path, page 2 and newWindow true give
        // (0*31+2)*31+1 = 63.
        return (n2 * 31 + this.pageIndex) * 31 + (this.newWindow ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = com.pspdfkit.internal.va.a(com.pspdfkit.internal.v.a("GoToEmbeddedAction{pdfPath='"), this.pdfPath, '\'', ", pageIndex=");
        stringBuilder.append(this.pageIndex);
        stringBuilder.append(", newWindow=");
        stringBuilder.append(this.newWindow);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * The list goes to PdfAction; equals and hashCode in this class do not use it.
     */
    GoToEmbeddedAction(String string, int n, boolean bl, List<PdfAction> list) {
        super(list);
        this.pdfPath = string;
        this.pageIndex = n;
        this.newWindow = bl;
    }
}
