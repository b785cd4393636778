package app

import android.view.View
import android.view.ViewGroup

/** Walks every view below this group depth-first, each view before its own children. */
fun ViewGroup.descendantViews(): Sequence<View> = sequence {
    // With no children this is -1, so 0..-1 is empty and nothing yields.
    val size = childCount - 1
    for (index in 0..size) {
        val child = getChildAt(index)
        yield(child)
        if (child is ViewGroup) {
            yieldAll(child.descendantViews())
        }
    }
}
