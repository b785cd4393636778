package com.prirero.android.adapters.pagers

import o.PrireRoApplication
import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc

import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.ErrorReporter

/**
 * Shown pages come only from pages; the query and filter are kept so fragments built later start
 * from the current state.
 */
open class SessionsViewPagerAdapter(fragmentManager: FragmentManager, protected val context: Context,
    protected val navDoc: SessionsNavDoc) : FragmentStatePagerAdapter(fragmentManager) {

    protected var searchQuery: String? = null
    protected var filtersDocument: FiltersDocument? = null

    protected val pages = mutableListOf<SessionsNavFragment.SessionPage>()

    /**
     * The pager asks only for positions below getCount, so pages is never empty here; each call
     * builds a new fragment from that page's rows, query and filter.
     */
    override fun getItem(i: Int): SessionsListFragment {
        return SessionsListFragment.newInstance(navDoc, pages[i].rows, searchQuery, filtersDocument)
    }

    override fun getCount() = pages.size

    override fun getPageTitle(i: Int) = pages[i].title

    /**
     * Exceptions from super.finishUpdate are reported, not rethrown.
     */
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    val sessionPages: List<SessionsNavFragment.SessionPage>
        get() = pages

    fun search(search: String?) {
        searchQuery = search

        // Fragments that already exist get the new query through this intent under "search"; a
        // null query is sent as-is.
        val searchIntent = Intent(SessionsListFragment.SEARCH_RECEIVER)
        searchIntent.putExtra("search", search)
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).sendBroadcast(searchIntent)
    }

    fun filter(filtersDocument: FiltersDocument?) {
        this.filtersDocument = filtersDocument

        val filterIntent = Intent(SessionsListFragment.FILTER_RECEIVER)
        filterIntent.putExtra("filter", filtersDocument)
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).sendBroadcast(filterIntent)
    }

    /**
     * pages is replaced before notifyDataSetChanged, so if notifying throws, pages still holds the
     * new content.
     */
    fun updateList(pages: List<SessionsNavFragment.SessionPage>) {
        try {
            this.pages.clear()
            this.pages.addAll(pages)
            notifyDataSetChanged()
        } catch (e: Exception) {
            ErrorReporter.log(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }

    /**
     * A page equal (==) to a stored one has its rows appended to that stored page's rows;
     * others go to the end. Example: [A with 2 rows] plus [A with 3 rows, B] gives [A with 5 rows,
     * B].
     */
    fun addList(pages: List<SessionsNavFragment.SessionPage>) {
        try {
            for (pageToAdd in pages) {
                val currentPage = this.pages.find { pageToAdd == it }
                if (currentPage != null) {
                    currentPage.rows.addAll(pageToAdd.rows)
                } else {
                    this.pages.add(pageToAdd)
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            ErrorReporter.log(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }

    fun clear() {
        pages.clear()
        notifyDataSetChanged()
    }

    companion object {
        protected val TAG = "SessionsViewPagerAdapter"
    }

    override fun getItemPosition(o: Any): Int {
        // No page keeps its position, so all are rebuilt on notifyDataSetChanged()
        return POSITION_NONE
    }
}
