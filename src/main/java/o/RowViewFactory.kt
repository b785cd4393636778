package o

import android.view.View
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.RowNavDoc

/**
 * Makes the view of each row document that a nav lists, in order, through the row's own inflater,
 * themed with the nav's directives.
 */
class RowViewFactory {

    fun createRowViews(rows: List<Any>, navDirectives: JsonNode?): List<View> =
        rows.filterIsInstance<RowNavDoc>().map { BaseRowInflater.loadRows(BaseRowInflater.forNavDoc(it), navDirectives) }
}
