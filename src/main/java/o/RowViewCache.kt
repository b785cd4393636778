package o

import android.text.TextUtils
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc

/**
 * Keeps one view per nav doc across calls. Docs missing from the latest call lose their cached
 * view.
 */
class RowViewCache {
    private val groupViews = HashMap<NavDoc, ViewGroup>()
    private val seenDocs = HashSet<NavDoc>()

    fun rowViews(docs: Collection<RowNavDoc>, dataSource: JsonNode?): ArrayList<ViewGroup> {

        // The result follows the order of docs and leaves out docs that have no row or that
        // failed.
        val viewGroups = ArrayList<ViewGroup>(docs.size)

        for (doc in docs) {
            try {

                // Get the row view for the nav doc
                val rowView = RowRenderer.findRow(doc)?.let { row ->

                    // Recreate the view if the data source has a show value
                    if (groupViews.containsKey(doc)) {
                        // A doc with a non-empty show value never reuses its cached view.
                        if (!TextUtils.isEmpty(doc.dataSource.show)) {
                            groupViews.remove(doc)
                        }
                    }

                    // Use a cached row if possible
                    when {

                        groupViews.containsKey(doc) -> {
                            // The view is detached from its old parent so it can be added to a
                            // parent again.
                            val existingRowView = groupViews[doc]!!
                            (existingRowView.parent as? ViewGroup)?.removeView(existingRowView)
                            row.loadRows(dataSource, existingRowView)
                            existingRowView
                        }

                        else -> {
                            RowRenderer.createRowView(row, dataSource).also {
                                groupViews[doc] = it
                            }
                        }
                    }.also {
                        // Remember the seen doc
                        seenDocs += doc
                    }
                }

                // Add the row view if we got one
                if (rowView != null) {
                    viewGroups += rowView
                }
            } catch (e: Exception) {
                // Prevent a corrupted navDoc from breaking the group altogether
                Logger.error(e, "Unable to load row's view data or inflate it, navDoc: $doc")
            }

        }

        // Drop cached views of docs that were not seen in this pass
        groupViews.keys.retainAll(seenDocs)
        // Docs that had no row, or whose loading threw, were never added to seenDocs, so their
        // views were evicted above.
        seenDocs.clear()

        return viewGroups
    }
}
