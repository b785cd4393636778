/*
 * Action of the URI type that carries a URI string and, optionally, a list of further actions that
 * is passed to the parent.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import java.util.List;

public final class UriAction extends Action {
    public final String uri;

    @Override
    public final ActionType getActionType() {
        return ActionType.URI;
    }

    public UriAction(String str) {
        this.uri = str;
    }

    public UriAction(String str, List<Action> list) {
        super(list);
        this.uri = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the URI takes part in equality, so the nested action list is ignored; two null URIs
        // count as equal.
        if (!(obj instanceof UriAction)) {
            return false;
        }
        String str = this.uri;
        String otherUri = ((UriAction) obj).uri;
        if (str != null) {
            return str.equals(otherUri);
        }
        return otherUri == null;
    }

    @Override
    public final int hashCode() {
        // A null URI hashes to 0, which keeps the hash consistent with equals.
        String str = this.uri;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = com.pspdfkit.internal.v.a("UriAction{uri='");
        // A null URI is appended as the text null.
        sb.append(this.uri);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
