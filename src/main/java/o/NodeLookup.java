/*
 * Walks a layout node's modifier chain from the head's child and returns the first entry whose
 * kind bits match the mask, or null.
 */
package o;

public final class NodeLookup {
    public static final <T> T findNode(LayoutNodeBase layoutNodeBase, int i, int i2) {
        NodeModifiers.Entry node = layoutNodeBase.getHead().getChild();
        if (node == null) {
            return null;
        }
        // When the aggregate kinds miss the mask, the scan is skipped.
        if ((node.getAggregateKinds() & i) == 0) {
            return null;
        }
        while (node != null) {
            int kinds = node.getKinds();
            // Bit 2 is tested first, so an entry with kinds 6 ends the search with null even for
            // mask 4.
            if ((kinds & 2) != 0) {
                return null;
            }
            if ((kinds & i) != 0) {
                return (T) node;
            }
            node = node.getChild();
        }
        return null;
    }
}
