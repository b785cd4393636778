/*
 * Returns the view's map from attribute ids to the resource ids that supplied them.
 */
package o

import android.view.View

object ViewAttributeSources {
    fun getAttributeSourceMap(view: View): Map<Int, Int> {
        return view.attributeSourceResourceMap
    }
}
