/*
 * Keeps a list of BookmarkTouchHandler items in step with a LayoutNode's children by running the
 * transform on each child in order.
 */
package o;

import androidx.compose.ui.node.LayoutNode;

import kotlin.jvm.functions.Function1;

public final class NodeChildMerger {
    /**
     * Maps every child of the node into the list, reusing existing slots, and drops entries past the child count.
     */
    static final void mapChildrenInto(LayoutNode layoutNode, ItemList<BookmarkTouchHandler> itemList, Function1<? super LayoutNode, ? extends BookmarkTouchHandler> transform) {
        ItemList<LayoutNode> children = layoutNode.MetadataSource();
        int childCount = children.size;
        if (childCount > 0) {
            Object[] childElements = children.elements;
            int index = 0;
            do {
                LayoutNode child = (LayoutNode) childElements[index];
                // A slot past the list's current size is appended; an earlier slot is overwritten
                // in place. For example, with 3 items and 5 children, slots 0 to 2 are replaced
                // and 2 items are appended.
                if (itemList.size <= index) {
                    itemList.add(transform.invoke(child));
                } else {
                    BookmarkTouchHandler item = transform.invoke(child);
                    Object[] itemElements = itemList.elements;
                    Object previous = itemElements[index];
                    itemElements[index] = item;
                }
                index++;
            } while (index < childCount);
        }
        // Passes the size from accessget_navViewp() and the current list size to truncate.
        itemList.truncate(layoutNode.accessget_navViewp().size(), itemList.size);
    }
}
