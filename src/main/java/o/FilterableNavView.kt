package o

import android.view.View
import android.widget.Toast
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import shared.BaseNavView

/** The view of a list screen that can be filtered: it applies a filters document to its rows. */
abstract class FilterableNavView<ND : SearchableAndFilterableNavDoc, F : NavFragment<*, *>>(fragment: F, navDoc: ND, view: View) :
    BaseNavView<ND, F>(fragment, navDoc, view) {

    abstract fun applyFilters(filters: FiltersDocument?)

    /** A short status line, such as while filters are applied. */
    fun showStatus(message: String, duration: Int) {
        Toast.makeText(rootView.context, message, duration).show()
    }
}
