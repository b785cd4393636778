/*
 * A mutable holder for one Compose LayoutNode reference, null until it is assigned.
 */
package o;

import androidx.compose.ui.node.LayoutNode;

public final class LayoutNodeHolder {
    public LayoutNode node;
}
