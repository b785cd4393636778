package com.prirero.android.adapters.recyclerviews

import app.SectionHeaderProvider
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/**
 * A filterable list whose rows fall into sections by the value under the nav doc's index key (its
 * first letter for an indexed list). A section's name heads its first visible row, and a header
 * filter shows one section alone.
 */
class GroupedListRecyclerAdapter(navDoc: DecoratedNavDoc) : FilterableListRecyclerAdapter<DecoratedNavDoc>(navDoc),
    SectionHeaderProvider {

    private var headerFilter: String? = null

    /** The sections of all rows, in the order they first appear. */
    val sections: List<String>
        get() = getInitialValues().map { sectionOf(it) }.distinct()

    fun filterByHeader(section: String) {
        headerFilter = section
        refilter()
    }

    fun resetFilterByHeader() {
        headerFilter = null
        refilter()
    }

    override fun isShown(row: BaseRowInfo): Boolean =
        super.isShown(row) && (headerFilter == null || sectionOf(row) == headerFilter)

    override fun getSectionHeader(position: Int): String? {
        val rows = getVisibleList()
        if (position !in rows.indices) return null
        val section = sectionOf(rows[position])
        return if (position == 0 || sectionOf(rows[position - 1]) != section) section else null
    }

    private fun sectionOf(row: BaseRowInfo): String {
        val value = row.rawData?.get(navDoc.indexKey)?.toString().orEmpty()
        return if (navDoc.decorationType == NavFragment.DecorationType.IndexedDecoration) value.take(1).uppercase() else value
    }
}
