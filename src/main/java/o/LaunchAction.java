/*
 * A PDF action of type LAUNCH that carries a path string. The list of follow-up actions goes to
 * the superclass. Equality and hashing use only the path, so two launch actions with the same path
 * but different action lists are equal.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;
import java.util.Objects;

public final class LaunchAction extends PdfAction {
    public final String path;

    public LaunchAction(String str, List<PdfAction> list) {
        super(list);
        path = str;
    }

    @Override
    public final ActionType getType() {
        return ActionType.LAUNCH;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchAction)) {
            return false;
        }
        LaunchAction other = (LaunchAction) obj;
        return Objects.equals(path, other.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(path);
    }

    @Override
    public final String toString() {
        // Produces text such as LaunchAction{path='a.pdf'} followed by a trailing space.
        return com.pspdfkit.internal.v.a("LaunchAction{path='").append(path)
                .append('\'').append("} ").toString();
    }
}
