/*
 * Presents a view group's direct children as a sequence that reads the group live by index on each
 * call.
 */
package app

import android.view.View
import android.view.ViewGroup

class ViewChildren(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): MutableIterator<View> = ChildIterator(viewGroup)
}

private class ChildIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext() = index < viewGroup.childCount

    /**
     * getChildAt yields null past the last child, which becomes IndexOutOfBoundsException here.
     */
    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    // Removes the child last returned by next().
    override fun remove() {
        // Stepping back first removes the last returned child, so the child that shifts into its
        // slot comes next.
        viewGroup.removeViewAt(--index)
    }
}
