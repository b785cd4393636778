/*
 * Pairs a Compose layout node with a state holder created from null.
 */
package shared

import androidx.compose.ui.node.LayoutNode

class LayoutNodeHolder(val layoutNode: LayoutNode) {
    val state: ValueHolder = ValueHolders.holderOf(null)

    private companion object
}
