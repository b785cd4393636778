/*
 * Shows session agenda pages in a tabbed pager, with a search box and a filter menu item on top.
 * The first time the view is built it creates the pager adapter and starts a loader in the view's
 * lifecycle scope. Each list of pages the loader emits is added to the adapter and copied into a
 * read-only snapshot, then the tabs are refreshed and the pager slides to a saved or start page.
 * When the view is rebuilt with a snapshot in hand, the adapter is refilled from that snapshot.
 * The search text survives configuration changes through the saved state and is pushed to the
 * adapter on every query change. Local broadcasts whose actions are prefixed with the nav doc id
 * are registered in onCreate and unregistered in onDestroy; they clear the filters or the search.
 */
package com.prirero.android.fragments

import common.AppLog
import o.PrireRoApplication
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.RenderValues
import java.util.Collections
import java.util.LinkedList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import o.DeviceUtils
import o.LogDispatcher
import common.NavView
import common.TemplateRenderer

class SessionsNavFragment : FilterableNavFragment<SessionsNavDoc?, NavView>() {
    /**
     * Holds an optional list of session rows together with a label.
     */
    class SessionRows(internal val rows: List<BaseSessionRowInfo>?, internal val label: String)

    /**
     * Maps each agenda type string to the row render type used to draw it; every companion lookup
     * falls back to Regular, so callers never get null.
     */
    enum class SessionType(val agendaType: String, val rowRenderType: RowRenderType) {
        Regular("regular", RowRenderType.RegularSession2Row),
        Master("master", RowRenderType.MasterSession2Row),
        Track("track", RowRenderType.TrackSession2Row);

        companion object {
            @JvmStatic
            fun fromMap(map: Map<String, *>): SessionType = fromAgendaType((map[AGENDA_TYPE] as String?))

            @JvmStatic
            fun fromAgendaType(value: String?): SessionType {
                // The match ignores case, so "MASTER" gives Master, and an unknown value such as
                // "workshop" gives Regular.
                return if (value == null) {
                    Regular
                } else values().firstOrNull { param -> param.agendaType.equals(value, ignoreCase = true) }
                        ?: Regular
            }

            @JvmStatic
            fun fromRowRenderType(type: RowRenderType?): SessionType {
                // Reverse lookup by render type, e.g. TrackSession2Row gives Track and null gives
                // Regular.
                return if (type == null) {
                    Regular
                } else values().firstOrNull { param -> param.rowRenderType == type }
                        ?: Regular
            }
        }
    }

    /**
     * Ordering, equality and hashing all use only the key, so two pages with the same key but
     * different titles or rows count as equal; toString also returns the key.
     */
    class SessionPage(@JvmField internal val key: String, @JvmField val title: String, rows: List<BaseRowInfo>) : Comparable<SessionPage> {
        @JvmField
        val rows: MutableList<BaseRowInfo> = rows as MutableList<BaseRowInfo>
        /**
         * Plain string order, so "day10" sorts before "day2".
         */
        override fun compareTo(other: SessionPage) = key.compareTo(other.key)
        override fun toString(): String = key
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Requires the exact same class, so a subclass instance never equals a SessionPage.
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that = other as SessionPage
            return key == that.key
        }

        override fun hashCode() = key.hashCode()
    }

    /**
     * Returns null because the rows live in the pager's pages rather than in one list.
     */
    override fun getRecyclerView(): RecyclerView? = null

    private var searchItem: MenuItem? = null
    var searchView: SearchView? = null
    protected var pagerAdapter: SessionsViewPagerAdapter? = null
    /**
     * Set in onStop from the pager position; while it is non-null, slideToCurrentDay prefers it
     * over the start page key.
     */
    protected var currentPage: Int? = null
    /**
     * Read-only snapshot of the adapter's pages, taken after each load and used to refill the
     * adapter when the view is rebuilt.
     */
    var sessionPagesList: List<SessionPage?>? = null
    /**
     * Grows only through addSessionsInList; while it is null, onCreateView builds a new adapter
     * and starts loading.
     */
    var allDaysSessionData: MutableList<BaseSessionRowInfo?>? = null
    var searchText: String? = null

    override fun providesOptionsMenu() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = PrireRoApplication.instance

        if (savedInstanceState != null) {
            // restore searchText from last configuration
            searchText = savedInstanceState.getString("search_query")
        }

        // The nav doc must be a SessionsNavDoc, or this cast throws.
        val navDoc = navDoc as SessionsNavDoc
        // Receivers are registered only when the id is non-null, matching the same check in
        // onDestroy; prefixing the id keeps each doc's broadcasts apart.
        if (navDoc.id != null) {
            // receivers that clear the filters and the search
            LocalBroadcastManager.getInstance(ctx).registerReceiver(clearFiltersReceiver, IntentFilter(navDoc.id + "doc_of_filters_with_choices"))
            LocalBroadcastManager.getInstance(ctx).registerReceiver(clearSearchReceiver, IntentFilter(navDoc.id + "clear_search_broadcast"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_sessions_nav)

        // the nav view sets itself as navView of this fragment
        NavView(this, navDoc, rootView)

        if (allDaysSessionData == null) {
            // Build the pager adapter for the first time.

            val baseContext = PrireRoApplication.instance
            val sessionsViewPagerAdapter = SessionsViewPagerAdapter(childFragmentManager, baseContext, navDoc!!)
            pagerAdapter = sessionsViewPagerAdapter

            // The adapter is notified before it is handed to the nav view, so the tabs are set up
            // from its current state.
            sessionsViewPagerAdapter.notifyDataSetChanged()
            navView?.pagerAdapter = pagerAdapter

            navView?.setupTabs()

            // By here the pager should have no pages added.
            navView?.selectPage(FIRST_PAGE_POSITION)

            // Runs only while the view is at least started; the job is kept in sourceLoaderJob.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Without a source loader nothing is loaded and the pager stays empty.
                val sourceLoader = navDoc?.sourceLoader ?: return@launchWhenStarted

                // the home screen waits before loading while the preload is delayed
                if (isHome && sourceLoader.delayedPreloadManager.shouldDelayPreload()) {
                    delay(sourceLoader.configurationManager.getPreloadDelay())
                }

                // Loader errors are shown in the nav view, and the LiveData observer is tied to
                // the view lifecycle, so no updates arrive after the view is destroyed.
                sourceLoader.load<List<SessionPage>>()
                        ?.catch { error ->
                            navView?.renderException(error)
                        }
                        ?.asLiveData()
                        ?.observe(viewLifecycleOwner) { sessionPages ->
                            addInSessionPagesList(sessionPages)
                            navView?.updateTabs()
                            // Slides only after the tabs are updated, so that the new page
                            // positions exist.
                            slideToCurrentDay(navDoc!!.renderInfo.paginationTemplates)
                        }
            }

            // Runs at once, before any data arrives, so the tabs reflect the empty adapter.
            navView?.updateTabs()
        } else if (sessionPagesList != null) {
            // Reuse the pages that are already loaded
            navView?.pagerAdapter = pagerAdapter
            // Clearing first keeps the pages from the snapshot from being added twice to the
            // reused adapter.
            pagerAdapter!!.clear()
            addInPagerList(sessionPagesList as List<SessionPage>)
            navView?.updateTabs()
            // A saved position is applied by sliding and by selecting the tab, so the pager and
            // the tabs agree.
            if (currentPage != null) {
                slideToCurrentDay(navDoc!!.renderInfo.paginationTemplates)
                navView?.selectPage(currentPage!!)
            }
        }

        // Null if the nav view did not attach itself.
        return navView?.navView
    }

    /**
     * Setting iconified to true collapses the search box; the search view must already exist from
     * setNavMenu.
     */
    fun clearSearch() {
        searchText = ""
        searchView!!.isIconified = true
    }

    fun setFilterDocument(filterDocument: FiltersDocument?) {
        this.filtersDocument = filterDocument
    }

    fun getFiltersMenuItem(): MenuItem? = filtersMenuItem

    fun setFiltersMenuItem(filtersMenuItem: MenuItem?) {
        this.filtersMenuItem = filtersMenuItem
    }

    /**
     * Creates the list on first use; a null argument throws at the non-null assertion.
     */
    fun addSessionsInList(baseRowInfos: List<BaseSessionRowInfo>?) {
        if (allDaysSessionData == null) {
            allDaysSessionData = ArrayList()
        }

        allDaysSessionData!!.addAll(baseRowInfos!!)
    }

    /**
     * After the adapter takes the pages, its full page list is copied into a LinkedList and
     * wrapped read-only, so later adapter changes do not alter the snapshot; pagerAdapter must be
     * set.
     */
    fun addInSessionPagesList(pages: List<SessionPage>) {
        if (sessionPagesList == null) {
            sessionPagesList = ArrayList()
        }

        addInPagerList(pages)
        sessionPagesList = Collections.unmodifiableList<SessionPage>(LinkedList(pagerAdapter!!.sessionPages))
    }

    private fun addInPagerList(pages: List<SessionPage>) {
        pagerAdapter!!.addList(pages)
    }

    override fun setNavMenu() {
        val menu = inflateMenu(R.menu.list_nav_options)
        if (menu == null) return

        // A null nav doc counts as not searchable.
        val isSearchable = navDoc?.isSearchable == true
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))

        searchItem = menu.findItem(R.id.menu_search).also {
            Themer.applyMenuItemIconTint(it, ContrastModeColor.Primary)
        }

        // The search item stays in the inflated menu and is only hidden.
        if (!isSearchable) {
            searchItem?.isVisible = false
        }

        if (isSearchable) {
            if (searchItem == null) return

            searchItem!!.title = trHelper.translate("general.search")

            // Expanding the search pushes an empty query to the adapter, so the pages start
            // unfiltered whatever the last search was.
            searchItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    if (view != null && navView != null) {
                        val search = ""
                        LogDispatcher.dispatch(arrayOf<Any?>(NavView.TAG, "Searching for: " + search),
                                530537320, -530537320, System.currentTimeMillis().toInt())
                        navView!!.pagerAdapter.search(search)
                    }
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    return true
                }
            })

            // add search view
            initSearchView()
        }

        Themer.applyMenuIconTint(menu, ContrastModeColor.Primary)
    }

    private fun initSearchView() {
        // The action view of the search item must be a SearchView, or this cast throws.
        searchView = searchItem!!.actionView as SearchView
        Themer.applySearchViewStyle(searchView, ContrastModeColor.Primary)

        // multi-line filter input, without the extracted full-screen editor
        searchView!!.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_VARIATION_FILTER
        // Keeps the inner text field's current IME options and adds NO_EXTRACT_UI, so a landscape
        // keyboard does not take over the whole screen.
        val searchImeOptions = searchView!!.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).imeOptions
        searchView!!.imeOptions = searchImeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Listeners come before the restore, so the submitted restored query reaches the query
        // listener and runs a search.
        addListeners()
        showSearchTextIfNecessary()
    }

    fun addListeners() {
        // Opening the search hides the filter item; closing it shows the item again, and returning
        // false lets SearchView run its default close.
        searchView!!.setOnSearchClickListener { hideFilterMenuItem() }

        searchView!!.setOnCloseListener {
            showFilterMenuItem()
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit also hides the keyboard; both submit and text change store the text and
            // search, so every keystroke filters the pages.
            override fun onQueryTextSubmit(query: String): Boolean {
                DeviceUtils.hideCurrentKeyboard(activity)
                searchText = query
                doSearch()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchText = newText
                doSearch()
                return true
            }

            fun doSearch() {
                // Searches only while the fragment view and the nav view exist; otherwise
                // searchText is still stored.
                if (view != null && navView != null) {
                    val search = searchText
                    LogDispatcher.dispatch(arrayOf<Any?>(NavView.TAG, "Searching for: " + search),
                            530537320, -530537320, System.currentTimeMillis().toInt())
                    navView!!.pagerAdapter.search(search)
                }
            }
        })

        // Losing focus hides the soft keyboard.
        searchView!!.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                DeviceUtils.hideSoftInput(PrireRoApplication.instance.applicationContext, v)
            }
        }
    }

    fun showSearchTextIfNecessary() {
        // Setting the query with submit set to true triggers the query listener, which re-applies
        // the restored search to the adapter.
        if (!TextUtils.isEmpty(searchText)) {
            // set query text on the view, expand the searchView
            // and hide menu item
            searchView!!.setQuery(searchText, true)
            searchView!!.isIconified = false
            searchView!!.requestFocus()
            hideFilterMenuItem()
        }
    }

    fun hideFilterMenuItem() {
        // filtersMenuItem is read without a null check, so it must be set before search events
        // arrive.
        if (filtersMenuItem.isVisible) {
            filtersMenuItem.isVisible = false
        }
    }

    fun showFilterMenuItem() {
        // Shown again only when a filters document exists, so a doc without filters keeps the item
        // hidden.
        if (!filtersMenuItem.isVisible && filtersDocument != null) {
            filtersMenuItem.isVisible = true
        }
    }

    override fun onDestroyOptionsMenu() {
        // Resets the adapter's search when the menu goes away, while searchText is kept for a
        // later restore.
        if (view != null && navView != null) {
            val search = ""
            LogDispatcher.dispatch(arrayOf<Any?>(NavView.TAG, "Searching for: " + search),
                    530537320, -530537320, System.currentTimeMillis().toInt())
            navView!!.pagerAdapter.search(search)
        }

        super.onDestroyOptionsMenu()
    }

    override fun onStop() {
        super.onStop()

        // Null when there is no nav view, pager views or view pager, which makes the next slide
        // use the start page key instead.
        currentPage = navView?.pagerViews?.viewPager?.currentItem
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // save searchText
        super.onSaveInstanceState(outState)
        // An empty or null query is not saved, so a restore then leaves searchText null.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
        }
    }

    override fun onDestroy() {
        val navDoc = navDoc as SessionsNavDoc
        if (navDoc.id != null) {
            LocalBroadcastManager.getInstance(PrireRoApplication.instance)
                    .unregisterReceiver(clearFiltersReceiver)
            LocalBroadcastManager.getInstance(PrireRoApplication.instance)
                    .unregisterReceiver(clearSearchReceiver)
        }

        super.onDestroy()
    }

    /**
     * Delegates to the loader; the existing observer receives the reloaded pages.
     */
    override fun onReloadTriggered() {
        navDoc?.sourceLoader?.reload()
    }

    /**
     * Slides to the saved page, or else to the page that matches
     * the start page key of the pagination templates; otherwise
     * the pager is left as it is.
     */
    fun slideToCurrentDay(pagination: NavDoc.RenderInfo.PaginationTemplates) {
        if (currentPage != null) {
            navView?.pagerViews?.viewPager?.setCurrentItem(currentPage!!, false)
        } else {
            try {
                // The template is rendered with empty RenderValues; any exception is logged and
                // the pager is left as it is.
                val startPageKey = TemplateRenderer.render(pagination.startPageKey, RenderValues())
                val viewPager = navView?.pagerViews?.viewPager
                val position = getPageFromKey(startPageKey)

                if (position >= 0 && viewPager != null) {
                    viewPager.setCurrentItem(position, false)
                }
            } catch (e: Exception) {
                AppLog.w("Unable to find startpage key, no changes done to mActivationsAdapter")
            }
        }
    }

    /**
     * Linear scan of the adapter's pages by key, e.g. with keys [a, b, c], "b" gives 1; a missing
     * adapter, an empty list, a null key or no match gives 0, so the pager then slides to the
     * first page.
     */
    private fun getPageFromKey(key: String?): Int {
        val sessionPages = pagerAdapter?.sessionPages ?: return FIRST_PAGE_POSITION

        if (sessionPages.isEmpty()) return FIRST_PAGE_POSITION

        for (i in sessionPages.indices) {
            if (key == sessionPages[i].key) {
                return i
            }
        }

        return FIRST_PAGE_POSITION
    }

    // BroadcastReceiver clears filters and reloads page
    private val clearFiltersReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Ignored when there is no filters document.
            val filters = filtersDocument ?: return

            filters.clearSelectedFilters()
            // Reloads with the cleared filters.
            ReloadFiltersTask(this@SessionsNavFragment).execute()
        }
    }
    // BroadcastReceiver to clear search
    private val clearSearchReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            clearSearch()
        }
    }

    companion object {
        const val AGENDA_TYPE = "agenda_type"
        /**
         * Position of the first page in the pager, used as the fallback page.
         */
        private const val FIRST_PAGE_POSITION = 0
    }
}
