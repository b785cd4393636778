/*
 * Forwards each call straight to the matching android.view.ViewStructure method, passing arguments
 * and return values through unchanged.
 */
package o

import android.view.ViewStructure

object ViewStructureHelper {
    fun newChild(
        structure: ViewStructure,
        index: Int
    ): ViewStructure? {
        return structure.newChild(index)
    }

    /**
     * Returns the index of the first child slot added, which is the index to pass to newChild for
     * that child.
     */
    fun addChildCount(
        structure: ViewStructure,
        count: Int
    ): Int {
        return structure.addChildCount(count)
    }

    fun setId(
        structure: ViewStructure,
        id: Int,
        packageName: String?,
        typeName: String?,
        entryName: String?
    ) {
        structure.setId(id, packageName, typeName, entryName)
    }

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }
}
