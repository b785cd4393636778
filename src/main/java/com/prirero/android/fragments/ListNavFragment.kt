/*
 * Shows a list whose rows come from the nav doc's source loader, with a search box in the options
 * menu or a row of header filter tags above the list. onCreateView either starts a load, whose
 * flow is turned into LiveData, or re-observes the LiveData kept from an earlier view.
 * sourceObserver turns each non-empty batch of maps into row infos, and addListSourceItems stores
 * them, pushes them to the adapter and rebuilds the filter choices. The search query survives
 * recreation through saved state and otherwise starts from the nav doc's search term. Each change
 * to the query schedules a search on the list view.
 */
package com.prirero.android.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.SearchEvent
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import com.google.android.material.snackbar.Snackbar
import o.AnalyticsTracker
import androidx.recyclerview.widget.ItemTouchHelper as ItemTouchHelperHolder
import o.DeviceUtils as KeyboardUtils
import app.ListNavView
import common.TranslationHelper

/**
 * Nav fragment showing a searchable, filterable list loaded from the nav doc's data source.
 */
class ListNavFragment : FilterableNavFragment<DecoratedNavDoc, ListNavView>(), FilteringFinishedListener {

  /**
   * Holds every row built so far, across all loads. It stays null until the first non-empty batch,
   * and while it is null or empty, onCreateView starts a fresh load.
   */
  internal var baseRowInfos: MutableList<BaseRowInfo>? = null

  private var headerFiltersContainer: LinearLayout? = null
  private var headerFilterLayout: LinearLayout? = null
  private var selectedHeaderFilter: TagView? = null
  /**
   * Holds the current search text, which is updated on every keystroke and saved only when it is
   * non-empty.
   */
  private var searchQuery: String? = ""
  private var searchView: SearchView? = null
  private var searchMenuItem: MenuItem? = null
  private lateinit var sourceLoader: SourceLoader
  /**
   * Assigned inside the load coroutine and kept across view recreation, so a new view can observe
   * it again instead of loading from scratch.
   */
  private lateinit var listLiveData: LiveData<List<Map<String, Any>>>
  private var filteredAdapterObserver: RecyclerView.AdapterDataObserver? = null

  /**
   * Attached to the recycler in onCreateView and detached in onDestroyView.
   */
  private val itemTouchHelper = ItemTouchHelperHolder(ListNavSwipeCallback(this))

  /**
   * Puts a swiped row back by rebinding it at its current adapter position and clearing the
   * helper's swipe state for that holder.
   */
  internal val resetPosition: (RecyclerView.ViewHolder) -> Unit = { viewHolder ->
    navView.getListAdapter().notifyItemChanged(viewHolder.absoluteAdapterPosition)
    itemTouchHelper.resetItem(viewHolder)
  }

  /**
   * Appends a batch to the stored rows and the adapter; an empty batch returns early, so no
   * refresh or filter rebuild happens.
   */
  internal fun addListSourceItems(
    baseRowInfos: List<BaseRowInfo>,
    firstLoading: Boolean
  ) {
    if (baseRowInfos.isEmpty()) return

    if (this.baseRowInfos == null) {
      this.baseRowInfos = ArrayList()
    }
    this.baseRowInfos!!.addAll(baseRowInfos)
    addListSourceItemsInAdapter(baseRowInfos, firstLoading)
  }

  /**
   * Only the new batch reaches the adapter and the filter builder, then the whole list is
   * refreshed and the view is told that items were added.
   */
  private fun addListSourceItemsInAdapter(
    baseRowInfos: List<BaseRowInfo>,
    firstLoading: Boolean
  ) {

    if (baseRowInfos.isEmpty()) {
      return
    }

    navView.getListAdapter().addAll(baseRowInfos)
    loadAndBuildFiltersChoices(firstLoading, baseRowInfos)
    navView.getListAdapter().notifyDataSetChanged()
    navView.onItemsAdded()
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // When state was saved with an empty query, the key is absent and getString gives null rather
    // than the nav doc term; initSearchQueryEventually fills the term in later.
    if (savedInstanceState != null) {
      searchQuery = savedInstanceState.getString("search_query")
    } else {
      searchQuery = navDoc.searchTerm
    }
  }

  /**
   * Search is set up before filters, and the tint is applied once both have their items in place.
   */
  override fun setNavMenu() {
    super.setNavMenu()
    val menu = inflateMenu(R.menu.list_nav_options)
    if (menu != null) {
      initSearchMenu(menu)
      initFiltersMenu(menu)
      Themer.applyMenuIconTint(menu, ContrastModeColor.Primary)
    }
  }

  /**
   * Hides the search item when search is not wanted; otherwise it titles the item and builds its
   * view, returning early if the menu has no such item.
   */
  private fun initSearchMenu(menu: Menu) {
    val shouldDisplaySearch = shouldDisplaySearch()
    searchMenuItem = menu.findItem(R.id.menu_search)

    if (!shouldDisplaySearch && searchMenuItem != null) {
      searchMenuItem!!.isVisible = false
    }

    if (shouldDisplaySearch) {
      searchMenuItem ?: return
      searchMenuItem!!.title = getTrHelper().translate("general.search")
      initSearchView()
    }
  }

  private fun initSearchView() {
    searchView = MenuItemCompat.getActionView(searchMenuItem) as SearchView
    // The width cap is scaled from dp to pixels, e.g. a density of 2.0 gives 2.0 × 200 = 400 px.
    searchView!!.maxWidth = (Resources.getSystem().displayMetrics.density * MAX_SEARCH_VIEW_WIDTH_DP).toInt()
    Themer.applySearchViewStyle(searchView, ContrastModeColor.Primary)
    searchView!!.inputType = 131248

    // The order matters: the listeners must exist before showSearchTextIfNecessary submits the
    // query, and the default query must be filled in before it is shown.
    addSearchViewListeners()
    addAdapterObserver()
    initSearchQueryEventually()
    showSearchTextIfNecessary()
  }

  private fun initFiltersMenu(menu: Menu) {
    addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
  }

  /**
   * Header filters replace search, so they show only when search is off and the nav doc asks for
   * them.
   */
  fun shouldShowHeaderFilters(): Boolean {
    return !shouldDisplaySearch() && navDoc.showHeaderFilter()
  }

  fun hideHeaderFilters() {
    headerFiltersContainer!!.visibility = View.GONE
  }

  fun showHeaderFilters() {
    headerFiltersContainer!!.visibility = View.VISIBLE
  }

  /**
   * Builds one tag per section, each with its selection state and click listener. Because the
   * mapped sequence is lazy, each contains check walks the layout's current children, so a section
   * already present is never added twice.
   */
  fun addHeaderFilters(headerFilterSections: LinkedList<String>) {
    val existingTags = (headerFilterLayout?.children ?: emptySequence()).map { it.tag }

    for (filterSection in headerFilterSections) {
      val tagView = TagView(requireContext()).apply {
        tag = filterSection
        text = filterSection
        contentDescription = HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX + filterSection
      }

      setHeaderFilterSelectionStatus(headerFilterSections, tagView)
      setHeaderFilterListener(tagView)

      if (!existingTags.contains(filterSection)) {
        headerFilterLayout?.addView(tagView)
      }
    }
  }

  private fun setHeaderFilterSelectionStatus(
    headerFilterSections: LinkedList<String>,
    tagView: TagView
  ) {
    // Re-matching the selected text keeps that tag highlighted on rebuild and reapplies its
    // section filter to the list.
    if (selectedHeaderFilter != null && tagView.text == selectedHeaderFilter!!.text) {
      headerFilterSelected(tagView)
      selectedHeaderFilter = tagView
      navView.filterBySection(selectedHeaderFilter!!.text.toString())
      return
    }

    val trHelper = TranslationHelper.getInstance()

    // We want to highlight the 'All' option by default
    if (tagView.text == trHelper.translate(
        "filters.all"
      ) && selectedHeaderFilter == null
    ) {
      headerFilterSelected(tagView)
      selectedHeaderFilter = tagView
    } else {
      headerFilterUnselected(tagView)
    }

    // If the selected section vanished from the new list, the All tag takes over. For example,
    // with "Sports" selected and sections ["All", "News"], the list switches to
    // filterBySection("All").
    if (selectedHeaderFilter != null) {
      if (!headerFilterSections.contains(selectedHeaderFilter!!.text.toString()) &&
        tagView.text == trHelper.translate("filters.all")
      ) {
        navView.filterBySection(tagView.text.toString())
        headerFilterSelected(tagView)
        selectedHeaderFilter = tagView
      }
    }
  }

  private fun setHeaderFilterListener(tagView: TagView) {
    // A tap on the tag that is already selected does nothing; otherwise the highlight moves and
    // the list is filtered by the tapped section.
    tagView.setOnClickListener {
      if (tagView.text != selectedHeaderFilter!!.text) {
        headerFilterUnselected(selectedHeaderFilter!!)
        headerFilterSelected(tagView)
        selectedHeaderFilter = tagView

        navView.filterBySection(tagView.text.toString())
      }
    }
  }

  /**
   * The selected style uses the theme accent for background and stroke with off-white text, and
   * the unselected style uses grays.
   */
  private fun headerFilterSelected(tagView: TagView) {
    tagView.setTextColor(ContextCompat.getColor(requireContext(), R.color.off_white))
    tagView.setTagBackgroundColor(Themer.getAccentColor().toInt())
    tagView.setTagStrokeColor(Themer.getAccentColor().toInt())
  }

  private fun headerFilterUnselected(tagView: TagView) {
    tagView.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_dark))
    tagView.setTagBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
    tagView.setTagStrokeColor(ContextCompat.getColor(requireContext(), R.color.gray_light))
  }

  fun showSearchTextIfNecessary() {
    if (!TextUtils.isEmpty(searchQuery)) {
      // Submitting here fires onQueryTextSubmit, which runs the search and shows the filter item;
      // expanding and then clearing focus leaves the text visible without the keyboard.
      searchView!!.setQuery(searchQuery, true)
      searchView!!.isIconified = false
      searchView!!.clearFocus()
    }
  }

  fun addSearchViewListeners() {
    // Gaining focus logs a search event, and losing focus with an empty query collapses the view
    // back to its icon.
    searchView!!.setOnQueryTextFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        trackSearchEvent()
      } else {
        if (TextUtils.isEmpty(searchQuery)) {
          searchView!!.onActionViewCollapsed()
        }
      }
    }

    searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextChange(s: String): Boolean {
        if (navView == null) {
          return true
        }
        searchQuery = s
        searchingQuery()
        return true
      }

      // Submitting does what a text change does, and also hides the keyboard, drops focus and
      // brings back the filter menu item.
      override fun onQueryTextSubmit(s: String): Boolean {
        KeyboardUtils.hideCurrentKeyboard(activity)
        searchQuery = s
        searchingQuery()
        searchView!!.clearFocus()
        showFilterMenuItem()
        return true
      }
    })
  }

  private fun addAdapterObserver() {
    // On every full adapter change, it switches between the empty view and the list according to
    // the filtered visible list.
    filteredAdapterObserver = object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        super.onChanged()
        if (navView == null) {
          return
        }
        if (navView.getListAdapter().getVisibleList().isEmpty()) {
          navView.showEmptyView()
        } else {
          navView.showList()
        }
      }
    }
    if (navView == null) {
      return
    }
    navView.getListAdapter().registerAdapterDataObserver(filteredAdapterObserver!!)
  }

  private fun trackSearchEvent() {
    val tracker = AnalyticsTracker.getInstance()
    // Tracked only when the tracker's shouldTrack accepts the event.
    val event: Event = SearchEvent(false)
    if (AnalyticsTracker.shouldTrack(event)) tracker.track(
      event
    )
  }

  fun showFilterMenuItem() {
    if (!filtersMenuItem.isVisible && shouldAddFilterMenu()) filtersMenuItem.isVisible = true
  }

  /**
   * The filter item is hidden only while there is no search text.
   */
  fun hideFilterMenuItemEventually() {
    if (filtersMenuItem.isVisible && searchQuery.isNullOrEmpty()) filtersMenuItem.isVisible = false
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val fragmentNavListView = inflateFragmentView(inflater, container, R.layout.fragment_list_nav)

    headerFiltersContainer = fragmentNavListView!!.findViewById(R.id.header_filters_container)
    headerFilterLayout = fragmentNavListView.findViewById(R.id.header_filter_layout)

    navView = ListNavView(this, navDoc, fragmentNavListView)
    navView.applyNavDoc(navDoc)
    navDoc.searchTemplate

    navView.setRetryListener {
      filtersDocument?.clearSelectedFilters()
      navView.showList()
      navView.applyFilters(filtersDocument)
    }

    // A fresh load runs when no LiveData exists or no rows were kept; otherwise the loader reloads
    // and the kept LiveData is observed again.
    if (!::listLiveData.isInitialized || baseRowInfos == null || baseRowInfos!!.size == 0) {
      navView.showProgress()
      sourceLoader = navDoc.sourceLoader!!

      // Errors in the flow go to onASError, and the resulting LiveData is observed for the
      // lifetime of the view.
      sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
        listLiveData = sourceLoader.let { loader ->
          // The home screen may defer its first load
          if (isHome && loader.delayedPreloadManager.shouldDelayPreload()) {
            delay(loader.configurationManager.getPreloadDelay())
          }
          loader.load<List<Map<String, Any>>>()
        }.catch { onASError() }
          .asLiveData()
          .also { it.observe(viewLifecycleOwner, sourceObserver) }
      }
    } else {
      sourceLoader.reload()
      listLiveData.observe(viewLifecycleOwner, sourceObserver)
    }

    navView.setUpList()

    // Pull-to-refresh reloads only once a loader has been assigned.
    navView.getViews().swipeRefreshLayout.setOnRefreshListener {
      if (::sourceLoader.isInitialized) {
        sourceLoader.reload()
      }
    }

    itemTouchHelper.attachToRecyclerView(navView.getViews().recyclerView)

    return navView.getNavView()
  }

  /**
   * Non-empty data is turned into rows inside a coroutine. firstLoad.getAndSet(false) marks only
   * the first batch as the first load. Empty data clears the list and shows the empty view. The
   * refresh indicator stops in both cases without waiting for the coroutine.
   */
  private val sourceObserver = Observer<List<Map<String, Any>>> { dataList ->
    if (dataList.isNotEmpty()) {

      viewLifecycleOwner.lifecycleScope.launch {
        addListSourceItems(navView.buildRowInfos(dataList), firstLoad.getAndSet(false))
        onDsLoadFinished()
      }

    } else {
      navView.clearList()
      navView.showEmptyView()
    }
    navView.getViews().swipeRefreshLayout.setRefreshing(false)
  }

  /**
   * Detaches the swipe helper, the refresh listener and the adapter observer before the view is
   * torn down.
   */
  override fun onDestroyView() {
    itemTouchHelper.attachToRecyclerView(null)
    navView.getViews().swipeRefreshLayout.setOnRefreshListener(null)
    if (filteredAdapterObserver != null) {
      navView.getListAdapter().unregisterAdapterDataObserver(filteredAdapterObserver!!)
    }
    super.onDestroyView()
  }

  private fun initSearchQueryEventually() {
    // The nav doc's term fills in only while no query is set, so a saved or typed query is kept.
    if (searchQuery.isNullOrEmpty() && !navDoc.searchTerm.isNullOrEmpty()) {
      searchQuery = navDoc.searchTerm
    }
  }

  /**
   * Hides the view holder's navView once rows have been added.
   */
  internal fun onDsLoadFinished() {
    if (navView.getViewHolder().navView != null) {
      navView.getViewHolder().navView.visibility = View.GONE
    }
  }

  private fun searchingQuery() {
    if (navView != null)
      // A null query is sent as an empty search.
      navView.scheduleSearch(searchQuery.orEmpty())
  }

  /**
   * Forwards reload broadcasts to this fragment's onReloadTriggered.
   */
  override fun getAppReloadReceiver(): BaseAppReloadReceiver {
    return object : SimpleAppReloadReceiver() {
      override fun onReloadTriggered() {
        this@ListNavFragment.onReloadTriggered()
      }

      override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
      }
    }
  }

  override fun onReloadTriggered() {
    // Shows the refresh spinner before reloading; sourceObserver turns it off when data arrives.
    navView?.getViews()?.swipeRefreshLayout?.setRefreshing(true)
    navDoc.sourceLoader?.reload()
  }

  override fun onFilteringFinished(filterResult: FilteringFinishedListener.FilterResult) {
    // Reacts only to the no-match result, by showing the no-matches view.
    if (filterResult == FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS) {
      navView.showNoFilterMatches()
    }
  }

  fun setSearchView(searchView: SearchView?) {
    this.searchView = searchView
  }

  fun getFiltersMenuItem(): MenuItem {
    return filtersMenuItem
  }

  fun setFiltersMenuItem(filtersMenuItem: MenuItem?) {
    this.filtersMenuItem = filtersMenuItem
  }

  fun setSearchQuery(searchQuery: String?) {
    this.searchQuery = searchQuery
  }

  override fun getRecyclerView(): RecyclerView {
    return navView.getViews().recyclerView
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // An empty query is not saved, which is why onCreate can read null back.
    if (!TextUtils.isEmpty(searchQuery)) {
      outState.putString("search_query", searchQuery)
    }
  }

  override fun providesOptionsMenu(): Boolean {
    return true
  }

  /**
   * Starts true and flips to false when the first non-empty batch is added.
   */
  internal val firstLoad = AtomicBoolean(true)

  /**
   * Reports a load failure in a snackbar on the list; it does nothing if the recycler is
   * unavailable.
   */
  internal val onASError: () -> Unit = {
    navView?.getViews()?.recyclerView?.let { recyclerView ->
      Snackbar.make(
        recyclerView,
        getTrHelper().translate("general.network_error"),
        -1
      ).show()
    }
  }

  companion object {
    const val HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX = "header filter "
    private const val MAX_SEARCH_VIEW_WIDTH_DP = 200
  }

}
