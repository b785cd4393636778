package com.prirero.android.fragments.agenda

import o.PrireRoApplication
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.Event
import java.io.Serializable
import java.util.ArrayList
import o.AnalyticsTracker
import o.DeviceUtils
import o.Filterable
import o.MenuItemHelper
import o.NavViewBinding
import o.TranslationStrings

class AgendaNavFragment : NavFragment<AgendaNavDoc, NavViewBinding>(), Filterable, AgendaProvider {

    private var filtersMenuItem: MenuItem? = null
    private var searchItem: MenuItem? = null
    private var searchView: SearchView? = null
    private var searchText: String? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    private var numberOfSelectedFilters: Int = 0
    private val chipClickListener: View.OnClickListener = View.OnClickListener { showFiltersFragment() }

    private fun updateFilterChip() {
        navView?.let { navView ->
            val numberOfSelectedFilters = numberOfSelectedFilters
            when {
                // The chip appears only when at least one filter is selected.
                numberOfSelectedFilters > 0 -> {
                    navView.chipGroup.filterChip.visibility = View.VISIBLE
                    navView.chipGroup.filterChip.setOnClickListener(chipClickListener)
                    // The count picks the singular or plural text key, and is also passed to the
                    // translation.
                    if (numberOfSelectedFilters == 1) {
                        navView.chipGroup.filterChip.text = TranslationStrings.getInstance().translate(
                                "agenda_nav.filters.single_selected_filter",
                                numberOfSelectedFilters
                        )
                    } else {
                        navView.chipGroup.filterChip.text = TranslationStrings.getInstance().translate(
                                "agenda_nav.filters.multiple_selected_filter",
                                numberOfSelectedFilters
                        )
                    }
                }
                else -> navView.chipGroup.filterChip.visibility = View.GONE
            }
        }
    }

    fun isFilterChipVisible(): Boolean {
        val navView = navView ?: return false
        navView.chipGroup ?: return false
        navView.chipGroup.filterChip ?: return false

        if (navView.chipGroup.filterChip.visibility == android.view.View.VISIBLE) {
            return true
        }

        return false
    }

    private fun showFiltersFragment() {
        val bundle = Bundle()
        bundle.putSerializable("FiltersCategory", filterCategories as Serializable?)
        bundle.putString("FiltersListId", navDoc!!.listId)
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_agenda_filter, bundle, null)

        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val analyticsTracker = AnalyticsTracker.getInstance()
        val event: Event = AgendaFiltersOpenEvent(navDoc!!.listId)
        if (AnalyticsTracker.shouldTrack(event)) {
            analyticsTracker.track(event)
        }
    }

    private fun isFilterable(): Boolean =
            navDoc?.let { navDoc ->
                when {
                    navDoc.filtersDs == null -> false
                    // Filters are offered only when a filters data source exists, is enabled, and
                    // the app is not in offline mode.
                    navDoc.filtersDs!!.isEnabled && !isInOfflineMode -> true
                    else -> false
                }
            } ?: false

    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.list_nav_options) ?: return

        filtersMenuItem = menu.findItem(R.id.menu_filtering_trigger)

        if (isFilterable()) {
            filtersMenuItem!!.setOnMenuItemClickListener {
                // Filter categories are loaded from the data source on first open only, then
                // reused on later opens.
                if (filterCategories == null) {
                    loadFiltersFromDs { showFiltersFragment() }
                } else {
                    showFiltersFragment()
                }

                // Returning false leaves the click unconsumed, so the normal menu item handling
                // still runs.
                false
            }

            updateFiltersMenuIconStatus()
            Themer.applyMenuItemIconTint(filtersMenuItem!!, ContrastModeColor.Primary)
        } else {
            filtersMenuItem!!.isVisible = false
        }

        searchItem = menu.findItem(R.id.menu_search)
        searchItem?.let { searchItem ->
            searchItem.isVisible = !isInOfflineMode
            searchItem.title = trHelper.translate(
                    "general.search")
            initSearchView()
        }
    }

    private fun updateFiltersMenuIconStatus() {
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)
        }
    }

    fun initSearchView() {
        // Throws if the search item's action view is not a SearchView.
        searchView = MenuItemHelper.getActionView(searchItem) as SearchView
        Themer.applySearchViewTint(searchView!!, ContrastModeColor.Primary)
        searchView!!.inputType = 131248
        // Keeps the keyboard from taking over the screen with a full-screen edit field.
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        // search open click
        searchView!!.setOnSearchClickListener {
            // The filter item is hidden while search is open and comes back on close only if
            // filtering is still allowed.
            hideFilterMenuItem()
        }

        // search close
        searchView!!.setOnCloseListener {
            if (isFilterable()) {
                showFilterMenuItem()
            }
            DeviceUtils.hideSoftInput(PrireRoApplication.instance.applicationContext, searchView)
            // False keeps the SearchView's default close behaviour.
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Only the change to an empty query after a non-empty search narrows results, so
                // clearing the field resets the list; typing narrows only on submit. The 20 ms
                // post on the main looper runs narrowResults() after this callback returns.
                if (query.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = query
                    Handler(Looper.getMainLooper()).postDelayed({
                        narrowResults()
                    }, 20)
                }
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                DeviceUtils.hideCurrentKeyboard(activity)
                searchText = query
                narrowResults()
                searchView!!.clearFocus()

                // True marks the submit as handled here.
                return true
            }
        })

        // A search kept from before the menu was rebuilt is put back without resubmitting; the
        // view is expanded, then unfocused so the keyboard does not open.
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()

            trackSearchEvent()
        }

        DeviceUtils.hideCurrentKeyboard(activity)
    }
}
