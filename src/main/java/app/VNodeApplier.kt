/*
 * Applies tree edits to VNode children, requiring each edited parent to be a VGroup and invoking
 * its invalidate listener after inserts and moves.
 */
package app

/**
 * Applies changes to a tree of [VNode]s; children can only be inserted into a [VGroup].
 *
 * @param root the root to apply changes onto
 */
internal class VNodeApplier(
    root: VNode
) : NodeTreeApplier<VNode>(root) {

    override fun insertTopDown(index: Int, instance: VNode) {
        val parent = currentNode() as VNode

        check(parent is VGroup) {
            "Cannot only insert VNode into Group"
        }

        // An index inside the list replaces the child there rather than shifting the others. Only
        // an index at or past the end appends.
        if (index < parent.children.size) {
            parent.children[index] = instance
        } else {
            parent.children += instance
        }
        // The child then reports changes through the parent's childListener, and the parent is
        // invalidated at once.
        instance.setInvalidateListener(parent.childListener)
        parent.invalidateListener()?.invoke()
    }

    override fun insertBottomUp(index: Int, instance: VNode) {
        // children are inserted top-down
    }

    override fun remove(index: Int, count: Int) {
        val parent = currentNode() as VNode

        check(parent is VGroup) {
            "Cannot only insert VNode into Group"
        }

        parent.removeChildren(index, count)
    }

    /**
     * Clearing always works on the root, not the current node.
     */
    override fun onClear() {
        val parent = rootNode() as VNode

        check(parent is VGroup) {
            "Cannot only insert VNode into Group"
        }

        parent.removeChildren(0, parent.children.size)
    }

    override fun move(from: Int, to: Int, count: Int) {
        val parent = currentNode() as VNode

        check(parent is VGroup) {
            "Cannot only insert VNode into Group"
        }

        // Moving back keeps order, for example from 3, to 0 puts the items at 0 and 1. Moving
        // forward inserts each at to - 1: [a,b,c,d] with from 0, to 3, count 2 gives [c,a,b,d].
        if (from > to) {
            repeat(count) { ix ->
                val child = parent.children[from]
                parent.children.removeAt(from)
                parent.children.add(to + ix, child)
            }
        } else {
            repeat(count) {
                val child = parent.children[from]
                parent.children.removeAt(from)
                parent.children.add(to - 1, child)
            }
        }

        parent.invalidateListener()?.invoke()
    }
}
