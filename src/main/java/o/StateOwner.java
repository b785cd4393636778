/*
 * Modifier element that exposes its Compose NodeChain through getNodes.
 */
package o;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.NodeChain;
import androidx.annotation.NonNull;

public interface StateOwner extends Modifier.Element {
    @NonNull
    NodeChain getNodes();
}
