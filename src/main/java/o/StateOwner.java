package o;

import androidx.annotation.NonNull;

public interface StateOwner extends Modifier.Element {
    /**
     * Returns the node chain of this element, annotated as never null.
     */
    @NonNull
    NodeChain getNodes();
}
