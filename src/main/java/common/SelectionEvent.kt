/*
 * Selection events carrying a mutable shouldRunActions flag; item selections also carry a title,
 * while home selections carry nothing more.
 */
package common

sealed class SelectionEvent(@JvmField var shouldRunActions: Boolean) {

    data class ItemSelectionEvent(private val runActions: Boolean, @JvmField val title: String) : SelectionEvent(runActions)

    data class HomeSelectionEvent(private val runActions: Boolean) : SelectionEvent(runActions)
}
