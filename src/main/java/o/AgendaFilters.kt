package o

import com.prirero.android.fragments.agenda.AgendaNavFragment

/** An agenda whose nav doc names no enabled filter source has its (empty) filters at hand at once. */
fun AgendaNavFragment.ensureFiltersReady() {
    if (getFilterCategories() == null && navDoc?.filtersDs?.isEnabled != true) {
        setFilterCategories(ArrayList())
    }
}
