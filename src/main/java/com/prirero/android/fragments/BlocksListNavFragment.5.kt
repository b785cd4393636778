package com.prirero.android.fragments

import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.SearchEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.Analytics
import o.DeviceUtils
import common.MenuItemHelper
import common.NavView
import common.NetworkUtils

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, NavView>(), EndlessScroll {

    lateinit var blocks: List<BlockInfo<*, *>>

    val adapterCollection: MutableList<BlockInfo<*, *>> = mutableListOf()

    lateinit var searchBlocks: MutableList<BlockInfo<*, *>>

    lateinit var adapter: BlocksListRecyclerAdapter


    private var isBusy: Boolean = true

    // For Search
    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null
    private var searchQuery: String? = null

    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.list_nav_options)
        if (menu != null) {
            hideFiltersMenu(menu)

            val isNavDocSearchable = this.navDoc?.isSearchable ?: false

            searchMenuItem = menu.findItem(R.id.menu_search)
            if (!isNavDocSearchable && searchMenuItem != null) {
                searchMenuItem?.isVisible = false
            }

            // Set up the search menu item for searchable nav docs
            if (isNavDocSearchable) {
                // A searchable nav doc whose menu has no search item skips the icon tint but still
                // calls the base setup.
                if (searchMenuItem == null) {
                    super.setNavMenu()
                    return
                }

                searchMenuItem?.title = trHelper.translate("general.search")
                initSearchView()
            }

            Themer.applyIconTint(menu, ContrastModeColor.Primary)
        }

        super.setNavMenu()
    }

    private fun hideFiltersMenu(menu: Menu) {
        menu.findItem(R.id.menu_filtering_trigger)?.isVisible = false
    }

    private fun initSearchView() {
        searchView = MenuItemHelper.getActionView(searchMenuItem) as SearchView

        Themer.applyColorTint(searchView!!, ContrastModeColor.Primary)
        searchView!!.inputType = 131248
        // IME_FLAG_NO_EXTRACT_UI
        searchView!!.imeOptions = 268435456

        searchView!!.maxWidth = android.R.attr.width
        addSearchViewListeners()
        showSearchTextIfNecessary()
    }

    private fun trackSearchEvent() {
        val analytics = Analytics.getInstance()
        val event = SearchEvent(false)
        if (Analytics.shouldTrack(event)) analytics.track(event)
    }

    fun showSearchTextIfNecessary() {
        if (!TextUtils.isEmpty(searchQuery)) {
            // Passing false restores the text without submitting it again. clearFocus keeps the
            // keyboard from opening.
            searchView!!.setQuery(searchQuery, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    /**
     * The "search" param must be removed before loadBlocks, or the reload would still be filtered.
     * Needs blocks and searchBlocks already set, since both are lateinit.
     */
    private fun showOriginalBlocks() {
        navDoc!!.dataSource.params.remove("search")
        searchQuery = null
        searchBlocks.clear()
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        adapter.notifyDataSetChanged()
        navView?.setIconSize()
        loadBlocks(false)
    }

    fun addSearchViewListeners() {
        searchView!!.setOnSearchClickListener { trackSearchEvent() }

        // Returning false lets SearchView run its own close handling as well as restoring the
        // unfiltered list.
        searchView!!.setOnCloseListener {
            showOriginalBlocks()
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Only stores the text. Loading waits for submit.
            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                DeviceUtils.hideCurrentKeyboard(activity)
                // Offline, no search is run. Dismissing the dialog clears the query and collapses
                // the view.
                if (!NetworkUtils.isOnline()) {
                    val dialog = NoInternetDialog()
                    dialog.setNoInternetDialogListener {
                        if (searchView != null) {
                            searchView!!.setQuery("", false)
                            searchView!!.isIconified = true
                        }
                    }
                    dialog.show(fragmentManager!!, "no_internet_dialog")
                    return true
                }
                // Searches with the text stored by onQueryTextChange, not the submitted argument.
                search(searchQuery)
                searchView!!.clearFocus()
                return true
            }
        })
    }

    /**
     * While busy, no reload starts and only the refresh spinner is stopped. Otherwise onDsResult
     * runs after maxRefreshTime.
     */
    fun refreshPage() {
        if (!isBusy) {
            onReloadTriggered()
            lifecycleScope.launch {
                delay(maxRefreshTime)
                onDsResult()
            }
            return
        }

        navView?.refreshLayout?.isRefreshing = false
    }

    private fun search(query: String?) {
        searchQuery = query

        // Paging is reset first so results start from the first page rather than continuing the
        // previous list.
        navView?.resetPaging()
        loadBlocks()
    }
}
