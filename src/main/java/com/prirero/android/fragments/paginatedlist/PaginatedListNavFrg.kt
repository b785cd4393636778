/*
 * Shows a paged list of rows described by the nav document, with an optional search box and remote
 * filters in the options menu. The view model's state flow feeds paging data into the adapter. Its
 * invalidation and refreshing flows drive adapter reloads and the swipe-refresh spinner. The
 * adapter's refresh load state decides between showing the list and a no-data panel, whose button
 * clears the filters or the search query. The binding exists only from onViewCreated until
 * onDestroyView, so view work outside that window would throw.
 */
package com.prirero.android.fragments.paginatedlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.SearchEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import o.AnalyticsTracker
import androidx.core.os.bundleOf
import o.DeviceUtils
import o.PaginatedListAdapter
import o.PaginatedListViewModel
import app.ViewUtils

class PaginatedListNavFrg : NavFrg<DecoratedNavDoc>(R.layout.fragment_paginated_list_nav) {
    private var _binding: FragmentPaginatedListNavBinding? = null
    /**
     * Non-null accessor that throws if used after onDestroyView has set the backing field to null.
     */
    private val binding get() = _binding!!

    /**
     * Kept so the no-data button can clear the query later; stays null when search is hidden or
     * the action view is not a SearchView.
     */
    private var searchView: SearchView? = null

    /**
     * Scoped to the fragment rather than the view, so query, filters and paging state survive view
     * recreation.
     */
    private val viewModel: PaginatedListViewModel by viewModels {
        PaginatedListViewModel.Factory(navDoc)
    }

    /**
     * Built once per fragment and reused across view recreations, which is why onDestroyView
     * detaches it from the list instead of dropping it.
     */
    private val paginatedListAdapter: PaginatedListAdapter by lazy {
        PaginatedListAdapter(navDoc).apply {
            itemClickListener = PaginatedListAdapter.ItemClickListener { rowInfo ->
                if (rowInfo != null) {
                    executeEvents(
                        navDoc.navEventSpecs,
                        rowInfo.rawData
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Search and filter items are set up and tinted only when inflateMenu returns a menu.
        inflateMenu(R.menu.list_nav_options)?.let { optionMenu ->
            optionMenu.initSearchMenu()
            menu.initFiltersMenu()
            Themer.applyMenuIconTint(menu, ContrastModeColor.Primary)
        }
    }

    private fun Menu.initSearchMenu() {
        val searchMenuItem = findItem(R.id.menu_search)
        // Search appears only when remoteDsFilters holds "search" set to true.
        if (!shouldDisplaySearch()) {
            searchMenuItem?.isVisible = false
            return
        }
        // If the action view is not a SearchView, the field is set to null and setup stops here.
        val sv = searchMenuItem.actionView as? SearchView
        searchView = sv
        sv ?: return
        Themer.applySearchViewStyle(sv, ContrastModeColor.Primary)
        // Restores an existing query after the menu is rebuilt. Submitting it pushes the same
        // value to the view model again. Expanding the view and clearing focus keeps the keyboard
        // down.
        if (viewModel.query.value.isNotEmpty()) {
            sv.setQuery(viewModel.query.value, true)
            sv.isIconified = false
            sv.clearFocus()
        }
        // Gaining focus logs a SearchEvent if the tracker allows it. Losing focus with an empty
        // query collapses the box back to its icon.
        sv.setOnQueryTextFocusChangeListener { _, hasFocus ->
            when (hasFocus) {
                true -> {
                    val tracker = AnalyticsTracker.getInstance()
                    val event: Event = SearchEvent(false)
                    if (AnalyticsTracker.shouldTrack(event)) {
                        tracker.track(event)
                    }
                }
                false -> if (sv.query.isEmpty()) sv.onActionViewCollapsed()
            }
        }
        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every keystroke goes to the view model; returning true marks the change as handled.
            override fun onQueryTextChange(query: String): Boolean {
                viewModel.updateQuery(query)
                return true
            }

            // Submit also hides the keyboard and drops focus, so the results are visible.
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.updateQuery(query)
                DeviceUtils.hideCurrentKeyboard(activity)
                sv.clearFocus()
                return true
            }
        })
    }

    private fun Menu.initFiltersMenu() {
        val filterMenuItem = findItem(R.id.menu_filtering_trigger)
        addFiltersMenu(filterMenuItem)
    }

    private fun addFiltersMenu(filterMenuItem: MenuItem?) {
        filterMenuItem ?: return
        if (!shouldAddFilterMenu()) {
            filterMenuItem.isVisible = false
            return
        }
        // The icon shows whether any selected value is non-null and non-empty. For example, {"a":
        // [], "b": null} gives the unselected icon, while {"a": ["x"]} gives the selected one.
        val hasFiltersApplied = viewModel.filterState.value.selectedFilters.values.any { !it.isNullOrEmpty() }
        val iconSelected =
            if (hasFiltersApplied) R.drawable.ic_filter_selected
            else R.drawable.ic_filter_unselected
        filterMenuItem.setIcon(iconSelected)
        Themer.applyMenuItemIconTint(filterMenuItem, ContrastModeColor.Primary)
        filterMenuItem.setOnMenuItemClickListener {
            showFilterFragment()
            true
        }
    }

    private fun shouldAddFilterMenu(): Boolean {
        // Needs a non-empty "filters" list and a non-null navDoc id. A missing map, a missing key
        // or a non-list value all count as no filters.
        val filtersJson = navDoc.remoteDsFilters?.let { it["filters"] as? List<*> }
        return !filtersJson.isNullOrEmpty() && navDoc.id != null
    }

    private fun shouldDisplaySearch(): Boolean {
        // A missing map, a missing key or a non-Boolean value all fall back to false.
        return navDoc.remoteDsFilters?.let { it["search"] as? Boolean } ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPaginatedListNavBinding.bind(view)
        themeUIForContrastMode(binding)
        // Pull-to-refresh first signals a refresh and then asks for invalidation; the
        // invalidations flow below turns that into an adapter reload.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshRequests.tryEmit(true)
            viewModel.invalidateRequests.tryEmit(Unit)
        }
        binding.list.apply {
            adapter = paginatedListAdapter
            addOnScrollListener(scrollListener)
            // The grid layout uses two columns; otherwise rows stack vertically.
            layoutManager = when (navDoc.useGridLayout()) {
                true -> GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
                false -> LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
        // Collection suspends while the view is below STARTED, so reloads are not triggered in the
        // background.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.invalidations
                .collect {
                    invalidateDataSource()
                }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isRefreshing
                .collect { isRefreshing ->
                    binding.refreshLayout.isRefreshing = isRefreshing
                }
        }
        // collectLatest cancels a submitData that is still suspended once a newer state arrives. A
        // state with no items only toggles the progress bar.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest {
                ViewUtils.setVisibleOrGone(binding.loadingProgressBar, it.isLoading)
                it.items?.let { items -> paginatedListAdapter.submitData(items) }
            }
        }
        // Only the refresh state is watched, and repeats are dropped, so append or prepend
        // failures never switch to the no-data panel.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            paginatedListAdapter
                .loadStateFlow
                .map { it.refresh }
                .distinctUntilChanged()
                .collectLatest(::handleLoadState)
        }
    }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Image loads pause while the user drags and resume once scrolling stops; the
                // settling state changes nothing.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Glide.with(requireContext()).resumeRequests()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Glide.with(requireContext()).pauseRequests()
                    }
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and scroll listener outlive the view, so they are detached here to stop the
        // old RecyclerView from being kept alive.
        binding.list.adapter = null
        binding.list.removeOnScrollListener(scrollListener)
        binding.noDataLayout.noDataButton.setOnClickListener(null)
        _binding = null
    }

    private fun handleLoadState(loadState: LoadState) {
        // Any refresh error swaps the list for the no-data panel. Its button starts hidden, and
        // setNoDataView shows it only for errors that have an action. Errors that are not
        // PaginatedListError show the panel without updating its texts.
        val isError = loadState is LoadState.Error
        ViewUtils.setVisibleOrGone(binding.list, !isError)
        ViewUtils.setVisibleOrGone(binding.noDataLayout.noDataCL, isError)
        ViewUtils.setVisibleOrGone(binding.noDataLayout.noDataImg, isError)
        ViewUtils.setVisibleOrGone(binding.noDataLayout.noDataTitle, isError)
        ViewUtils.setVisibleOrGone(binding.noDataLayout.noDataDescription, isError)
        ViewUtils.makeGone(binding.noDataLayout.noDataButton)
        when (loadState) {
            is LoadState.Error -> {
                val paginationError = loadState.error
                if (paginationError is PaginatedListError) {
                    setNoDataView(binding, paginationError)
                }
            }
            else -> {
            }
        }
    }

    private fun setNoDataView(
        binding: FragmentPaginatedListNavBinding,
        paginatedListError: PaginatedListError
    ) {
        // Each error picks its own title, subtitle and button translation keys. NoData gets no
        // button text and keeps its button hidden.
        val title = when (paginatedListError) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.title")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.nosearchresults.title")
            PaginatedListError.NoData -> trHelper.translate("list_nav.nocontents.title")
        }
        val desc = when (paginatedListError) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.subtitle")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.nosearchresults.subtitle")
            PaginatedListError.NoData -> trHelper.translate("list_nav.nocontents.subtitle")
        }
        val btnText = when (paginatedListError) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.button")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.nosearchresults.button")
            else -> ""
        }
        if (paginatedListError !is PaginatedListError.NoData) {
            ViewUtils.show(binding.noDataLayout.noDataButton)
        }
        binding.noDataLayout.noDataTitle.text = title
        binding.noDataLayout.noDataDescription.text = desc
        binding.noDataLayout.noDataButton.text = btnText
        // The filters case empties the selected filters map. The search case clears the query,
        // which passes an empty query to the view model through onQueryTextChange. NoData does
        // nothing.
        binding.noDataLayout.noDataButton.setOnClickListener {
            if (paginatedListError == PaginatedListError.NoResultsForFilters) {
                viewModel.filtersHolder.selectedFilters.update { emptyMap() }
            } else if (paginatedListError == PaginatedListError.NoResultsForSearchQuery) {
                searchView?.setQuery("", false)
                searchView?.clearFocus()
            }
        }
    }

    private fun showFilterFragment() {
        // Passes the nav document so the filters screen can build its options from the same
        // remoteDsFilters.
        findNavController().navigate(
            R.id.to_fragment_remote_filter,
            RemoteFiltersFragment.bundleFromNavDoc(
                navDoc
            )
        )
    }

    private fun invalidateDataSource() {
        // Reloads the paging data from the start using the view model's current query and filters.
        paginatedListAdapter.refresh()
    }

    override fun providesOptionsMenu() = true

    companion object {
        @JvmStatic
        fun buildArguments(navDoc: NavDoc): Bundle {
            return bundleOf(
                "nav_doc" to navDoc
            )
        }

        @JvmStatic
        fun bundleFromNavDoc(doc: NavDoc) = buildArguments(doc)
    }

    private fun themeUIForContrastMode(binding: FragmentPaginatedListNavBinding) {
        // Default appearance keeps the layout's own styling. Other appearances restyle the list
        // and the no-data panel with contrast colors, passing NullNode in place of any style JSON.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return
        Themer.applyViewStyle(binding.list, NullNode.instance, ContrastModeColor.Background4)
        Themer.applyTextStyle(
            null,
            binding.noDataLayout.noDataTitle,
            NullNode.instance,
            ContrastModeColor.Foreground1
        )
        Themer.applyTextStyle(
            null,
            binding.noDataLayout.noDataDescription,
            NullNode.instance,
            ContrastModeColor.Foreground2
        )
        Themer.applyViewBackground(
            null,
            binding.noDataLayout.noDataCL,
            NullNode.instance,
            ContrastModeColor.Background4
        )
    }
}
