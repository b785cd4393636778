package com.prirero.android.adapters.recyclerviews

import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.TemplateRenderer
import o.RowInflater

/**
 * A list adapter that shows only the rows that pass the selected filters and the search text. All
 * rows stay in list; the visible ones are worked out again on each filter, search or add.
 */
open class FilterableListRecyclerAdapter<ND : SearchableAndFilterableNavDoc>(navDoc: ND) :
    ListRecyclerAdapter<ND, RowInflater.ViewHolder, BaseRowInfo>(navDoc) {

    private var filters: FiltersDocument? = null
    private var searchQuery = ""
    private var visibleRows: MutableList<BaseRowInfo> = ArrayList()

    /** Told what a filter or search left: matches, nothing for the search, or nothing for the filters. */
    var filteringFinishedListener: FilteringFinishedListener? = null

    override fun getVisibleList(): MutableList<BaseRowInfo> = visibleRows

    override fun addAll(list: List<BaseRowInfo>) {
        super.addAll(list)
        visibleRows = list().filterTo(ArrayList()) { isShown(it) }
    }

    override fun clear() {
        super.clear()
        visibleRows.clear()
    }

    fun filter(filters: FiltersDocument?) {
        this.filters = filters
        refilter()
    }

    fun search(query: String) {
        searchQuery = query
        refilter()
    }

    /** Works out the visible rows again, redraws them and tells the listener what is left. */
    protected fun refilter() {
        visibleRows = list().filterTo(ArrayList()) { isShown(it) }
        notifyDataSetChanged()
        val listener = filteringFinishedListener ?: return
        listener.onFilteringFinished(
            when {
                visibleRows.isNotEmpty() -> FilteringFinishedListener.FilterResult.MATCH_FOUND
                searchQuery.isNotEmpty() -> FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH
                else -> FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS
            }
        )
    }

    private fun list(): List<BaseRowInfo> = getInitialValues()

    /** A row is shown when every selected filter has one of its chosen values and its search text holds the query. */
    protected open fun isShown(row: BaseRowInfo): Boolean = matchesFilters(row) && matchesSearch(row)

    private fun matchesFilters(row: BaseRowInfo): Boolean {
        val document = filters ?: return true
        // The available filters skip reset settings (FilterableNavFragment.renderedFilters), so their indexes do too.
        val settings = navDoc.filterSettings?.filterNot { it.isReset } ?: return true
        val available = document.availableFilters ?: return true
        val selected = document.selectedFilterChoices ?: return true
        for ((filterIndex, choiceIndexes) in selected) {
            if (choiceIndexes.isEmpty()) continue
            val choices = choiceIndexes.map { available[filterIndex].choicesName[it] }
            val values = settings[filterIndex].getRenderedFilterChoiceValuesForRow(row.rawData)
            if (values.none { it in choices }) return false
        }
        return true
    }

    private fun matchesSearch(row: BaseRowInfo): Boolean {
        if (searchQuery.isEmpty()) return true
        val text = TemplateRenderer.render(navDoc.searchTemplate, row.rawData) ?: return false
        return text.lowercase().contains(searchQuery.lowercase())
    }
}
