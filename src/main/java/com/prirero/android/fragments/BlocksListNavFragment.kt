/*
 * Shows a paged, searchable list of blocks inside a navigation screen, fed by a data source loader
 * whose results arrive as LiveData and are all handled by dsObserver. Three lists share state:
 * blocks holds the unfiltered results, searchBlocks holds the results of the current query, and
 * adapterCollection is what the recycler adapter draws, refilled from one of the other two
 * whenever data or search mode changes. loadBlocks starts or reloads loading, onDsResult ends the
 * busy and refreshing state, and loadMore fetches further pages for EndlessScroll. Local
 * broadcasts and app reload notifications insert, remove or announce blocks in place or trigger
 * reloads, while empty-state art, text and button are picked by matching the nav doc id against
 * strings produced by decryptString.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.appbar.AppBarLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.SearchEvent
import o.AnalyticsTracker
import common.BlocksListNavView
import o.AutoPlayController as BlocksScrollListener
import androidx.lifecycle.Observer as DataObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.view.MenuItemCompat as MenuItemHelper
import common.NavReloadReceiver
import o.NetworkUtils
import o.Injection
import common.notifyDsResult
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import o.PrireRoApplication
import o.DeviceUtils
import o.Initializer
import common.CipherState
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.snackbar.Snackbar
import o.ReflectionCache

// Navigation fragment that shows a list of blocks.
class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(),
    EndlessScroll {

    /**
     * Created once, on the first onCreateView, and reused when the view is rebuilt. It renders
     * adapterCollection directly, so every change to that list must be followed by a matching
     * notify call.
     */
    lateinit var adapter: BlocksListRecyclerAdapter
    /**
     * Unfiltered results. Created on the first onCreateView; dsObserver clears and refills it
     * outside search mode, and the insert and remove notifications edit it in place.
     */
    lateinit var blocks: MutableList<BlockInfo<*, *>>
    /**
     * Results of the current search query. dsObserver refills it in search mode, and
     * showOriginalBlocks empties it when the search closes.
     */
    lateinit var searchBlocks: MutableList<BlockInfo<*, *>>

    // Items currently shown by the adapter
    internal val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()

    // For Search
    private var searchMenuItem: MenuItem? = null
    /**
     * Action view of the search menu item, set up by initSearchView. Its listeners and this
     * reference are dropped in onDestroyView.
     */
    private var searchView: SearchView? = null
    /**
     * Updated by the app bar offset listener. When the view is rebuilt with blocks already loaded,
     * the new nav view receives this stored state.
     */
    private var headerExpanded: Boolean = false
    /**
     * Attached to the recycler view in onCreateView and detached in onDestroyView; resetPosition
     * uses it to put a swiped row back.
     */
    private val itemTouchHelper = ItemTouchHelper(SwipeCallback(this))

    /**
     * Registered with the local broadcast manager for "BlocksListRecyclerAdapter#UpdateAdapter".
     * With a position extra only that row is redrawn; without it the whole list is redrawn, and in
     * both cases the nav view is told its items changed.
     */
    private val updateAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition")) {
                val adapterPosition = intent.getIntExtra("BlocksListRecyclerAdapter#UpdateAdapterPosition", -1)
                // getIntExtra falls back to -1, so a missing or negative position redraws nothing,
                // not even the full list.
                if (adapterPosition >= 0) {
                    adapter.notifyItemChanged(adapterPosition)
                    navView?.onItemsChanged()
                }
            } else {
                adapter.notifyDataSetChanged()
                navView?.onItemsChanged()
            }
        }
    }

    /**
     * A non-empty value means search mode, which dsObserver, loadBlocks and onReloadTriggered all
     * read. onQueryTextChange updates it on every edit, but a fetch only runs on submit. It is
     * saved under "search_query" and restored in onCreate.
     */
    private var searchQuery: String? = null

    // Data Source stuff
    private lateinit var sourceLoader: SourceLoader
    /**
     * Set by the fetch coroutine in loadBlocks. Once it is non-null, a later non-search load with
     * reloadData true calls sourceLoader.reload instead of starting another fetch.
     */
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null
    /**
     * The data source's "page" param as it was on the first view creation. onReloadTriggered
     * writes it back, so a reload starts from the first page again.
     */
    private var initialPaginationInfo: Any? = null

    // Params received with a "reload-with" notification
    private var reloadWithParams: Any? = null
    /**
     * True while a load, reload or page fetch is running. refreshPage ignores pulls while it is
     * set, and EndlessScroll reads it through isBusy(). onDsResult and the loadMore observer clear
     * it.
     */
    private var isBusy: Boolean = false
    /**
     * Makes dsObserver scroll the list to the top on the next result, as a search does; onDsResult
     * clears it again.
     */
    private var isNewContent: Boolean = false
    /**
     * Blocks collected from "blocks:new-content" notifications. It is created on the first such
     * notification and emptied on every onReloadTriggered.
     */
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null
    /**
     * Attached to the recycler view in onCreateView. Its current player is stopped in
     * onDestroyView.
     */
    private val scrollListener = BlocksScrollListener()
    /**
     * Receives every data source result. It fills searchBlocks or blocks, copies that list into
     * adapterCollection, redraws, may scroll to the top, and finally calls onDsResult. Example: a
     * search that returns 3 blocks leaves searchBlocks and adapterCollection with 3 items each and
     * scrolls to row 0. An empty non-search result leaves blocks empty and shows the empty state.
     */
    private val dsObserver = object : DataObserver<List<BlockInfo<*, *>>> {
        override fun onChanged(blockInfos: List<BlockInfo<*, *>>) {
            // Search mode is read when the result arrives, so a result delivered after the search
            // was closed is stored in blocks.
            val searchMode = !TextUtils.isEmpty(searchQuery)
            if (searchMode) {
                hideEmptyState()
                with(searchBlocks) {
                    clear()
                    addAll(blockInfos)
                }
            } else {
                blocks.clear()
                // isEmptyBlocks also treats some placeholder-only results as empty, so they get
                // the empty state rather than being listed.
                if (blockInfos.isEmpty() || isEmptyBlocks(blockInfos)) {
                    showEmptyState(blockInfos)
                } else {
                    hideEmptyState()
                    blocks.addAll(blockInfos)
                }
            }
            // The adapter list is replaced whole, which is why the full data-set change is
            // signalled rather than item ranges.
            adapterCollection.clear()
            adapterCollection.addAll(if (searchMode) searchBlocks else blocks)
            adapter.notifyDataSetChanged()
            if (searchMode || isNewContent) {
                if (navView?.getViews() != null) {
                    navView?.getViews()!!.recyclerView.smoothScrollToPosition(0)
                }
            }
            // Runs last, after the adapter is updated, so the busy flag and the spinner end only
            // once the new rows are in place.
            onDsResult()
        }
    }
    /**
     * Five seconds, in milliseconds. refreshPage waits this long before forcing onDsResult, so the
     * spinner stops even if no result arrives.
     */
    private val maxRefreshTime = 5 * 1000L
    /**
     * Redraws the row at the holder's current adapter position and clears its swipe state in
     * itemTouchHelper. The trailing Unit gives the lambda a Unit result.
     */
    internal val resetPosition = { viewHolder: RecyclerView.ViewHolder ->
        adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
        itemTouchHelper.resetItem(viewHolder)
        Unit
    }
    /**
     * Shows a short snackbar with the translated network error over the recycler view. When the
     * view or its recycler view is gone, nothing is shown.
     */
    internal val onASError: () -> Unit = {
        navView?.getViews()?.recyclerView?.let {
            Snackbar.make(it, trHelper.translate("general.network_error"), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * On recreation the saved search query is restored and the method returns early. On a first
     * creation the nav doc's searchTerm becomes the query, so the first load already runs as a
     * search; navDoc must be non-null at that point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val i = 2 % 2
        val i1 = counterSecondary + 3
        counterPrimary = i1 % 128
        if (i1 % 2 != 0) {
            super.onCreate(savedInstanceState)
            hasToolbar = true

            if (savedInstanceState != null) {
                searchQuery = savedInstanceState.getString("search_query")
                return
            }
        } else {
            super.onCreate(savedInstanceState)
            hasToolbar = false

            if (savedInstanceState != null) {
                searchQuery = savedInstanceState.getString("search_query")
                return
            }
        }
        val searchTerm = navDoc!!.searchTerm
        val i2 = counterSecondary + 111
        counterPrimary = i2 % 128
        val i3 = i2 % 2
        searchQuery = searchTerm
    }

    /**
     * Each call registers the update receiver and builds a new nav view. The lists and the adapter
     * are created only on the first call and survive later ones. Loading then starts or resumes,
     * and observers are bound to viewLifecycleOwner so they end with this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val i = 2 % 2
        Initializer.ensureSetup()

        // Matched by the unregister call in onDestroyView, so each view lifetime holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(PrireRoApplication.instance as Context)
                .registerReceiver(updateAdapterReceiver, IntentFilter("BlocksListRecyclerAdapter#UpdateAdapter"))

        val view = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav)
        val group = view as ViewGroup
        // The nav view is rebuilt on every call, while the lists and the adapter stay on the
        // fragment.
        this.navView = BlocksListNavView(this, navDoc, group)

        // Created only on the first view build, so search results survive view recreation.
        if (!this::searchBlocks.isInitialized) {
            searchBlocks = ArrayList()
        }

        var view1: View? = null
        if (!this::blocks.isInitialized) {
            blocks = ArrayList()

            // The first "page" value is captured once here so onReloadTriggered can later reset
            // pagination to it.
            if (navDoc!!.dataSource.params != null) {
                val i1 = counterPrimary + 81
                counterSecondary = i1 % 128
                if (i1 % 2 == 0) {
                    navDoc!!.dataSource.params["page"]
                    throw NullPointerException()
                }
                if (navDoc!!.dataSource.params["page"] != null) {
                    initialPaginationInfo = navDoc!!.dataSource.params["page"]
                }
            }
        } else {
            // A rebuilt view takes back the header state recorded by the offset listener before it
            // was destroyed.
            this.navView?.isHeaderExpanded(headerExpanded)
        }

        if (!this::adapter.isInitialized) {
            val i1 = counterSecondary + 19
            counterPrimary = i1 % 128
            val i2 = i1 % 2
            // On first creation blocks is still empty here, so the adapter starts with no rows
            // until dsObserver fills it.
            adapterCollection.clear()
            adapterCollection.addAll(blocks)

            adapter = BlocksListRecyclerAdapter(adapterCollection, navThemeDirectives)

            // First creation always starts a new fetch. On a rebuild, loadBlocks() with reloadData
            // true calls sourceLoader.reload when dsLiveData already exists and no search is
            // active, and fetches anew otherwise.
            loadBlocks(false)
        } else {
            loadBlocks()
        }

        // Reattaches an existing LiveData to the new view lifecycle; the observer on the old
        // lifecycle was removed when that view was destroyed.
        dsLiveData?.let {
            it.observe(viewLifecycleOwner, dsObserver)
            val i1 = counterPrimary + 59
            counterSecondary = i1 % 128
            val i2 = i1 % 2
        }

        val navView = this.navView
        if (navView != null) {
            // The adapter is handed to the nav view before initialize runs.
            navView.setAdapter(adapter)

            navView.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                val i4 = 2 % 2
                val i5 = counterSecondary + 125
                counterPrimary = i5 % 128
                val i6 = i5 % 2
                val i7 = counterSecondary + 111
                counterPrimary = i7 % 128
                val i8 = i7 % 2
                val expanded: Boolean
                // Counts as expanded whenever the absolute offset differs from
                // layout.totalScrollRange, so only that exact value reads as collapsed.
                // Math.abs is used because AppBarLayout reports offsets as zero or negative.
                if (Math.abs(verticalOffset) != layout.totalScrollRange) {
                    val i9 = counterSecondary + 63
                    counterPrimary = i9 % 128
                    val i10 = i9 % 2
                    expanded = true
                } else {
                    expanded = false
                }
                // Example: with a totalScrollRange of 200, an offset of -200 stores false and an
                // offset of -120 stores true.
                headerExpanded = expanded
                val i11 = counterSecondary + 73
                counterPrimary = i11 % 128
                val i12 = i11 % 2
                val i13 = counterPrimary + 89
                counterSecondary = i13 % 128
                val i14 = i13 % 2
            })

            BlocksListNavView.dispatch(arrayOf<Any>(navView), 897470003, -897469999,
                    System.identityHashCode(navView))
            navView.initialize()

            // hook the scroll listener into the list
            val recyclerView: RecyclerView = navView.getViews()!!.recyclerView
            // The tracker listens, and checks the list for a video to play once it is laid out.
            recyclerView.addOnScrollListener(scrollListener.scrollListener)
            // The listener gets the recycler view as well, so it can check the list's items
            // directly.
            scrollListener.setRecyclerView(recyclerView)

            navView.getViews()?.recyclerView?.let {
                // Enables swipe handling through SwipeCallback on the current recycler view.
                itemTouchHelper.attachToRecyclerView(it)
            }
        }

        val navView1 = this.navView
        if (navView1 != null) {
            val i1 = counterSecondary + 91
            counterPrimary = i1 % 128
            val i2 = i1 % 2
            // Returns the root of the nav view just built, so the fragment's view is the nav
            // view's root.
            view1 = navView1.navView
        }
        return view1
    }

    /**
     * Binds and colours the toolbar and sets the title. When the parent is a ScannerNavFragment it
     * stops there, so the toolbar is never installed as the activity's action bar and the up arrow
     * is never set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val i = 2 % 2
        val i1 = counterPrimary + 3
        counterSecondary = i1 % 128
        val i2 = i1 % 2
        super.onViewCreated(view, savedInstanceState)
        // bind views
        toolbar = view.findViewById<Toolbar>(R.id.blocks_toolbar)

        // setup toolbar
        setupToolbarColor(toolbar)
        setTitle()

        if (parentFragment != null && parentFragment is ScannerNavFragment) {
            return
        }

        val currentActivity = getActivity()
        // Only an AppCompatActivity host receives the toolbar as its support action bar. Any other
        // host leaves it unattached.
        val actionBarActivity: AppCompatActivity? = if (currentActivity is AppCompatActivity) currentActivity else null
        actionBarActivity?.setSupportActionBar(toolbar)

        val activity1 = getActivity()
        val actionBarActivity1: AppCompatActivity?
        if (activity1 is AppCompatActivity) {
            val i3 = counterSecondary + 115
            counterPrimary = i3 % 128
            val i4 = i3 % 2
            actionBarActivity1 = activity1
        } else {
            actionBarActivity1 = null
        }
        if (actionBarActivity1 != null) {
            val i3 = counterSecondary + 29
            counterPrimary = i3 % 128
            if (i3 % 2 != 0) {
                actionBarActivity1.supportActionBar
                throw NullPointerException()
            }
            val supportActionBar = actionBarActivity1.supportActionBar
            // The home-as-up arrow follows hasNavIcon.
            supportActionBar?.setDisplayHomeAsUpEnabled(hasNavIcon)
        }
    }

    /**
     * Does nothing while there is no nav view. Otherwise it marks the fragment busy, shows the
     * spinner, sets or removes the "search" param, and then either reloads the existing loader or
     * launches a new fetch. Example: with reloadData true, dsLiveData set and an empty query, it
     * calls reload(true) and returns; with the query "abc" it sets search to "abc" and fetches.
     */
    private fun loadBlocks(reloadData: Boolean = true) {
        if (navView != null) {
            isBusy = true
            navView?.refreshLayout?.isRefreshing = true

            val isSearching = !TextUtils.isEmpty(searchQuery)
            if (isSearching) {
                // The params map belongs to the nav doc's data source, so the loader sees the
                // query without being passed it.
                navDoc!!.dataSource.params["search"] = searchQuery
            } else {
                navDoc!!.dataSource.params.remove("search")
            }

            if (!::sourceLoader.isInitialized) {
                // Created once per fragment instance and reused by later loads; loadMore builds
                // its own loader on each call.
                sourceLoader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
            }

            // A search always goes through a new fetch, even when dsLiveData already exists.
            val noNeedToFetchAgain = dsLiveData != null && !isSearching

            if (noNeedToFetchAgain && reloadData) {
                sourceLoader.reload(true)
                return
            }

            val scope = viewLifecycleOwner.lifecycle.coroutineScope

            // launchWhenStarted keeps the block suspended until the view lifecycle is at least
            // STARTED. The job is kept in sourceLoaderJob.
            sourceLoaderJob = scope.launchWhenStarted {
                val loader = sourceLoader

                // The home screen waits before loading when the preload manager asks for it
                if (isHome) {
                    if (loader.delayedPreloadManager.shouldDelayPreload()) {
                        val duration = loader.configurationManager.getPreloadDelay()
                        delay(duration)
                    }
                }

                // load returns a Flow, which catch and asLiveData below turn into LiveData.
                val items = loader.load<List<BlockInfo<*, *>>>()

                // A failed load shows the error and ends the busy state and the refresh spinner,
                // as a result would.
                val data = items.catch { onASError(); onDsResult() }.asLiveData()

                data.observe(viewLifecycleOwner, dsObserver)
                // Stored after observing, so the next non-search load with reloadData true goes
                // through sourceLoader.reload.
                dsLiveData = data
            }
        }
    }

    /**
     * Inflates the options menu, hides the filter entry, shows the search entry only for
     * searchable nav docs, and tints the icons. A searchable doc whose menu lacks the search item
     * goes straight to super without the tint step.
     */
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
                if (searchMenuItem == null) {
                    super.setNavMenu()
                    return
                }

                searchMenuItem?.title = trHelper.translate("general.search")
                // Runs only when searchMenuItem was found, because initSearchView reads its action
                // view.
                initSearchView()
            }

            Themer.applyMenuIconTint(menu, ContrastModeColor.Primary)
        }

        super.setNavMenu()
    }

    /**
     * The filter trigger is hidden whether or not the menu has it, since a missing item is
     * skipped.
     */
    private fun hideFiltersMenu(menu: Menu) {
        menu.findItem(R.id.menu_filtering_trigger)?.isVisible = false
    }

    /**
     * The action view must be a SearchView, or the cast throws. After styling and input settings,
     * the listeners are attached before any pending query is restored.
     */
    private fun initSearchView() {
        searchView = MenuItemHelper.getActionView(searchMenuItem) as SearchView

        Themer.applySearchViewStyle(searchView!!, ContrastModeColor.Primary)
        searchView!!.inputType = 131248
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen editor, for
        // example in landscape.
        searchView!!.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI

        searchView!!.maxWidth = android.R.attr.width
        addSearchViewListeners()
        showSearchTextIfNecessary()
    }

    /**
     * Sends a SearchEvent built with false, but only when the tracker reports that this event
     * should be tracked.
     */
    private fun trackSearchEvent() {
        val analytics = AnalyticsTracker.getInstance()
        val event = SearchEvent(false)
        if (AnalyticsTracker.shouldTrack(event)) analytics.track(event)
    }

    /**
     * Puts a pending query back into the field without submitting it, expands the view, and clears
     * focus so the keyboard stays closed. searchView must already be set.
     */
    fun showSearchTextIfNecessary() {
        if (!TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery(searchQuery, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    /**
     * Leaves search mode. The param and the query are cleared before loadBlocks(false), so the new
     * fetch is unfiltered, and the adapter shows the cached blocks right away until that fetch
     * returns.
     */
    private fun showOriginalBlocks() {
        navDoc!!.dataSource.params.remove("search")
        searchQuery = null
        searchBlocks.clear()
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        adapter.notifyDataSetChanged()
        navView?.styleToolbar()
        loadBlocks(false)
    }

    fun addSearchViewListeners() {
        searchView!!.setOnSearchClickListener { trackSearchEvent() }

        searchView!!.setOnCloseListener {
            showOriginalBlocks()
            // Returning false lets SearchView run its own close handling after the list is
            // restored.
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                // Typing only records the text; the lists are not touched until submit.
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // When offline, no search runs. The dialog's listener empties and collapses the
                // search view instead.
                DeviceUtils.hideCurrentKeyboard(activity)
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
                // searchQuery holds the text recorded by onQueryTextChange, which is passed on
                // here.
                search(searchQuery)
                searchView!!.clearFocus()
                return true
            }
        })
    }

    /**
     * Pull-to-refresh entry. When idle, it reloads and starts a five second fallback that calls
     * onDsResult, so the spinner stops even without a result. When busy, it only hides the spinner
     * the gesture started and leaves the running load alone.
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

    /**
     * Paging is reset before loading so a new query starts from the first page. loadBlocks always
     * fetches anew in search mode.
     */
    private fun search(query: String?) {
        searchQuery = query

        navView?.resetPaging()
        loadBlocks()
    }

    /**
     * Document changes and plain notifies reload the list; notifications that carry data go to
     * onNotificationData.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver = object :
        NavReloadReceiver() {
        override fun onDocumentChanged(notification: HashMap<String, Any?>) {
            onReloadTriggered()
        }

        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) = super.onReceive(context, intent)

        override fun onNotify() = onReloadTriggered()

        override fun onNotificationData(
            notificationType: String,
            notificationData: HashMap<String, Any?>
        ) {
            this@BlocksListNavFragment.onNotificationData(notificationType, notificationData)
        }
    }

    /**
     * Dispatches on the notification type. Most types act only when "target" equals the nav doc
     * id, ignoring case; "blocks:remove" uses target as a block id instead. "blocks:update" is
     * ignored, and any unknown type reloads the whole list.
     */
    private fun onNotificationData(
        notificationType: String,
        notificationData: HashMap<String, Any?>
    ) {

        // "target" is cast to String, so a value of another type throws ClassCastException.
        val target: String? = notificationData["target"] as String?

        when (notificationType) {
            // Toggle the refresh indicator
            "set-loading" -> {
                if (!(navDoc as BlocksListNavDoc).id.equals(target, ignoreCase = true)) {
                    return
                } else {
                    // The shared Jackson mapper converts "value" to a Boolean, which then drives
                    // the spinner directly.
                    val isLoading = ObjectMapperFactory
                        .getMapper().convertValue(notificationData["value"], Boolean::class.java)
                    navView?.refreshLayout?.isRefreshing = isLoading
                }
            }
            // Store the params, then reload
            "reload-with" -> {
                if (!(navDoc as BlocksListNavDoc).id.equals(target, ignoreCase = true)) {
                    return
                }
                // The stored params are never cleared, so onReloadTriggered applies them on this
                // reload and on every later one until another "reload-with" replaces them.
                reloadWithParams = notificationData["params"]
                onReloadTriggered()
            }
            "blocks:update" -> {
                return
            }
            // Add one or more blocks in the list, without making the entire list reload.
            "blocks:insert" -> {
                if (!(navDoc as BlocksListNavDoc).id.equals(target, ignoreCase = true)) {
                    return
                }
                // Try to insert multiple blocks (list)
                val blocksInfo = ObjectMapperFactory.getMapper().convertValue(notificationData["blocks"], object : TypeReference<List<BlockInfo<*, *>>>() {})
                if (blocksInfo != null) {
                    // Add 1 or more blocks at the top or bottom
                    addBlocksOnTopOrBottom(blocksInfo, notificationData)
                } else {
                    // Try to insert single block
                    val blockInfo = ObjectMapperFactory.getMapper().convertValue(notificationData["block"], BlockInfo::class.java)
                    // Add one block at the top or bottom
                    addBlockOnTopOrBottom(blockInfo, notificationData)
                }
            }
            // Remove one block from the list, without making the entire list reload.
            "blocks:remove" -> {
                // Remove from the adapter only if it's present
                val indexBlocks = findInCollection(target, blocks)
                val indexSearchBlocks: Int = findInCollection(target, searchBlocks)
                // The id is looked up separately in each list, because positions differ between
                // them. The adapter is changed only for the list it is showing, chosen by the
                // "search" param. Example: a block at index 2 of blocks while not searching is
                // removed from blocks and from adapterCollection at 2, and row 2 animates out.
                if (indexBlocks != NOT_FOUND) {
                    blocks.removeAt(indexBlocks)
                    // Only update the adapter while the unfiltered blocks are displayed
                    if ((navDoc as BlocksListNavDoc).dataSource.params["search"] == null) {
                        adapterCollection.removeAt(indexBlocks)
                        adapter.notifyItemRemoved(indexBlocks)
                        navView?.onItemsChanged()
                        // Reload once the list has been emptied
                        if (blocks.isEmpty()) {
                            // Once the list is empty, a fresh fetch runs so dsObserver can decide
                            // on the empty state.
                            loadBlocks(false)
                        }
                    }
                }
                if (indexSearchBlocks != NOT_FOUND) {
                    searchBlocks.removeAt(indexSearchBlocks)
                    // Only update the adapter while the filtered blocks are displayed
                    if ((navDoc as BlocksListNavDoc).dataSource.params["search"] != null) {
                        adapterCollection.removeAt(indexSearchBlocks)
                        adapter.notifyItemRemoved(indexSearchBlocks)
                        navView?.onItemsChanged()
                    }
                }
            }
            // Store one or more new blocks and announce them.
            "blocks:new-content" -> {
                if (!(navDoc as BlocksListNavDoc).id.equals(target, ignoreCase = true)) {
                    return
                }
                // Blocks accumulate across notifications until onReloadTriggered clears them.
                if (newBlocks == null) {
                    newBlocks = arrayListOf()
                }
                // Convert notificationData["blocks"] to a List of BlockInfo objects
                val oMapper = ObjectMapperFactory.getMapper()
                // Convert the objects in the array one by one
                for (block in notificationData["blocks"] as ArrayList<Any>) {
                    newBlocks!!.add(oMapper.convertValue(block, BlockInfo::class.java))
                }
                // Notify that new items are available
                onNewItemsAvailable(loadNewButtonTitle = notificationData["action_label"] as String?)

            }
            // Any other notification reloads the list
            else -> onReloadTriggered()
        }

    }

    /**
     * Insert one or more blocks in the list (without making it reload completely).
     */
    private fun addBlocksOnTopOrBottom(
        blocksInfo: List<BlockInfo<*, *>>,
        notificationData: HashMap<String, Any?>
    ) {
        // "bottom", in any case, appends; a missing or different value prepends.
        if (notificationData["add_to"] != null
            && (notificationData["add_to"] as String?).equals("bottom", ignoreCase = true)
        ) {
            blocks.addAll(blocksInfo)
        } else {
            blocks.addAll(0, blocksInfo)
        }
        // adapterCollection is rebuilt from blocks, so while a search is showing, the adapter
        // switches to the unfiltered list.
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        // The adapter list is rebuilt whole, its size included, so a full data-set change is
        // signalled.
        adapter.notifyDataSetChanged()
        navView?.onItemsChanged()
    }

    /**
     * Insert a block in the list (without making it reload completely).
     */
    private fun addBlockOnTopOrBottom(
        blockInfo: BlockInfo<*, *>,
        notificationData: HashMap<String, Any?>
    ) {
        // A single block goes to the end only for "bottom", in any case, and otherwise goes to the
        // top.
        if (notificationData["add_to"] != null && (notificationData["add_to"] as String?).equals("bottom", ignoreCase = true)) {
            blocks.add(blockInfo) // Add at the end of the list
            // The adapter collection can hold search results, fewer than blocks, so its own last
            // index is the new item's position.
            adapterCollection.add(blockInfo) // Add at the end of the adapter collection
            adapter.notifyItemInserted(adapterCollection.size - 1) // Make change visible
        } else {
            blocks.add(0, blockInfo) // Add the block at the top of both the blocks and adapterCollection lists
            adapterCollection.add(0, blockInfo)
            adapter.notifyItemInserted(0) // Notify insertion and scroll to the top
            // navView is asserted non-null here, and the list scrolls so the new top row is
            // visible.
            navView?.getViews()!!.recyclerView.smoothScrollToPosition(0)
        }
        navView?.onItemsChanged()
    }

    /**
     * Releases what onCreateView bound to the view. It detaches swipe handling, unregisters the
     * receiver, stops the current player, clears the search listeners and references, and drops
     * the nav view. The lists and the adapter stay for the next view.
     */
    override fun onDestroyView() {

        super.onDestroyView()

        itemTouchHelper.attachToRecyclerView(null)
        LocalBroadcastManager.getInstance(PrireRoApplication.instance as Context).unregisterReceiver(updateAdapterReceiver)
        scrollListener.currentPlayer.get()?.stop()

        searchView?.apply {
            setOnCloseListener(null)
            setOnQueryTextListener(null)
            setOnSearchClickListener(null)
            // SearchView has no searchView member, so this assignment clears the fragment's own
            // property.
            searchView = null
        }


        this.navView = null
        searchMenuItem = null
    }

    /**
     * Resets "page" to the first page's info and, when present, adds the stored reload-with
     * params. It then hides the load-new button, drops queued new blocks, and either repeats the
     * search or starts a new unfiltered fetch. Example: after paging to page 3, "page" goes back
     * to initialPaginationInfo.
     */
    override fun onReloadTriggered() {
        isBusy = true
        if (navDoc!!.dataSource.params != null) {
            navDoc!!.dataSource.params!!["page"] = initialPaginationInfo
            if (reloadWithParams != null) {
                navDoc!!.dataSource.params!!["reload_with_params"] = reloadWithParams
            }
        }
        toggleLoadNewVisibility(false)
        newBlocks?.clear()

        if (!TextUtils.isEmpty(searchQuery)) {
            search(searchQuery)
        } else {
            // Passing false makes this a new fetch, not sourceLoader.reload.
            loadBlocks(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(searchQuery)) {
            // Only a non-empty query is saved; onCreate reads it back under the same key.
            outState.putString("search_query", searchQuery)
        }
    }

    /**
     * Read through EndlessScroll to decide whether another page may be requested.
     */
    override fun isBusy(): Boolean {
        return isBusy
    }

    /**
     * Shows the adapter's loading row and writes the given params into "page". Each call builds a
     * new loader and observes its flow; the observer only clears the loading row and the busy
     * flag.
     */
    override fun loadMore(params: Map<String, Any?>) {
        isBusy = true
        adapter.setLoading(true)
        // This overwrites the page info; onReloadTriggered later restores the first page's value.
        navDoc!!.dataSource.params!!["page"] = params
        viewLifecycleOwner.lifecycleScope.launch {
            // Fetch the next page with the page params set above
            val loader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
            // A failure shows the error and emits an empty page, which ends the loading state too.
            val data = loader.load<List<BlockInfo<*, *>>>().catch { onASError(); emit(emptyList()) }.asLiveData()
            // The emitted page is not used here; any emission, including the empty list after an
            // error, ends the loading state.
            data.observe(viewLifecycleOwner) { _ ->
                adapter.setLoading(false)
                isBusy = false
            }
        }
    }

    /**
     * Ends the busy and new-content state, stops the spinner, updates the toolbar and sends
     * notifyDsResult. It does nothing without a nav view, so a late refresh fallback does not
     * touch a destroyed view.
     */
    override fun onDsResult() {
        sequenceSlot = (sequenceCounter + 101) % 128
        if (navView != null) {
            isBusy = false
            isNewContent = false
            val refreshLayout = navView?.let {
                val layout = it.refreshLayout
                sequenceSlot = (sequenceCounter + 21) % 128
                layout
            }
            refreshLayout?.let {
                sequenceCounter = (sequenceSlot + 101) % 128
                it.isRefreshing = false
            }
            navView?.updateToolbar()
            notifyDsResult()
        }
    }

    /**
     * Labels the load-new button with the notification's action label and shows it. The click
     * handler removes itself before refreshing, so one button appearance gives one refresh.
     * Nothing happens when the button is missing.
     */
    private fun onNewItemsAvailable(loadNewButtonTitle: String?) {
        sequenceSlot = (sequenceCounter + 67) % 128
        val loadNewViews = navView?.let {
            sequenceSlot = (sequenceCounter + 123) % 128
            val views = it.loadNewViews
            sequenceSlot = (sequenceCounter + 75) % 128
            views
        }

        if (loadNewViews != null) {
            sequenceSlot = (sequenceCounter + 61) % 128
            val loadNewButton = loadNewViews.loadNewButton ?: return
            loadNewButton.text = loadNewButtonTitle
            toggleLoadNewVisibility(true)

            loadNewButton.setOnClickListener {
                sequenceSlot = (sequenceCounter + 73) % 128
                val step = sequenceSlot + 51
                sequenceCounter = step % 128
                isNewContent = step % 2 == 0
                loadNewButton.setOnClickListener(null)
                refreshPage()
                sequenceSlot = (sequenceCounter + 65) % 128
            }
        }
        val step = sequenceSlot + 109
        sequenceCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Animates the load-new button over 300 ms: in from alpha 0 and half scale to alpha 0.95 and
     * full scale, or out in reverse. The visual change itself is handled by ScreenBlurListener.
     */
    private fun toggleLoadNewVisibility(isVisible: Boolean) {
        val loadNewViews = navView?.let {
            sequenceCounter = (sequenceSlot + 45) % 128
            it.loadNewViews
        }
        if (loadNewViews == null) return

        val step = sequenceSlot + 23
        sequenceCounter = step % 128
        if (step % 2 != 0) {
            loadNewViews.loadNewButton.visibility
            throw NullPointerException()
        }

        val loadNewButton = loadNewViews.loadNewButton
        // Returns early when the button is already VISIBLE and should show, or already GONE and
        // should hide; from INVISIBLE it always animates.
        if (loadNewButton.visibility == View.VISIBLE && isVisible || loadNewButton.visibility == View.GONE && !isVisible) return

        loadNewButton.alpha = if (isVisible) 0f else 0.95f
        loadNewButton.scaleX = if (isVisible) 0.5f else 1f
        val startScaleY: Float
        if (isVisible) {
            val scaleStep = sequenceSlot + 95
            sequenceCounter = scaleStep % 128
            if (scaleStep % 2 != 0) {
                throw NullPointerException()
            }
            startScaleY = 0.5f
        } else {
            startScaleY = 1f
        }
        loadNewButton.scaleY = startScaleY

        val animator = loadNewButton
            .animate()
            .alpha(if (isVisible) 0.95f else 0f)
            .scaleX(if (isVisible) 1f else 0.5f)
        var targetScaleY = 0.5f
        if (isVisible) {
            val scaleStep = sequenceSlot + 119
            sequenceCounter = scaleStep % 128
            targetScaleY = if (scaleStep % 2 != 0) 2f else 1f
        }
        animator
            .scaleY(targetScaleY)
            .setListener(ScreenBlurListener(isVisible, loadNewButton))
            .setDuration(300)
            .start()
    }

    /**
     * return position, -1 if not found
     */
    private fun findInCollection(id: String?, blocks: List<BlockInfo<*, *>>?): Int {
        // Linear scan that returns the first index whose id matches, ignoring case, or NOT_FOUND.
        // Example: ids a, B, c and id "b" give 1. A null list throws on the assertion.
        sequenceCounter = (sequenceSlot + 35) % 128
        val size = blocks!!.size
        sequenceCounter = (sequenceSlot + 1) % 128
        var idx = 0
        while (idx < size) {
            sequenceSlot = (sequenceCounter + 39) % 128
            if (blocks[idx].id.equals(id, true)) {
                return idx
            }
            idx++
            sequenceSlot = (sequenceCounter + 89) % 128
        }
        return NOT_FOUND
    }

    /**
     * Decides whether a result holds only a placeholder, based on the nav doc id. For the first
     * matched id, a lone TextBlockInfo counts as empty. For the second, a lone block with id
     * "no_notifications" can count as empty. Every other id returns false.
     */
    private fun isEmptyBlocks(blocks: List<BlockInfo<*, *>>): Boolean {
        sequenceSlot = (sequenceCounter + 89) % 128
        val id = navDoc.id
        val out = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 12,
            intArrayOf(211806560, -1462556201, -1888722348, 346503095, 1283572140, -1973961496),
            out
        )
        if (id == (out[0] as String).intern()) {
            sequenceCounter = (sequenceSlot + 79) % 128
            // A single text block is only a placeholder message
            if (blocks.size == 1 && blocks.all { it is TextBlockInfo }) {
                return true
            }
        }

        val out1 = arrayOfNulls<Any>(1)
        decryptString(
            16 - TextUtils.indexOf("", '0', 0, 0),
            intArrayOf(211806560, -1462556201, 1114451550, 1205945737, -1873139867, -1105992135, -264708109, -989518116, 1203062094, -1230881218),
            out1
        )
        if (navDoc.id == (out1[0] as String).intern()) {
            val step = sequenceCounter + 47
            sequenceSlot = step % 128
            val size = blocks.size
            if (step % 2 == 0) {
                if (size != 0) return true
            } else if (size != 1) {
                return false
            }
            if (blocks.firstOrNull()?.id == "no_notifications") return true
        }
        return false
    }

    private fun hideEmptyState() {
        sequenceCounter = (sequenceSlot + 13) % 128
        // navView must be non-null here, or the assertion throws.
        navView!!.hideEmptyState()
        sequenceSlot = (sequenceCounter + 71) % 128
    }

    /**
     * Applies only to nav docs whose id is one of the four strings built here; any other doc
     * simply keeps a blank list. For matching docs it gathers the drawable, title, description and
     * optional button and passes them to the nav view together.
     */
    private fun showEmptyState(blocks: List<BlockInfo<*, *>>) {
        val ids = arrayOfNulls<String>(4)
        val out = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getScrollBarSize() shr 8) + 12,
            intArrayOf(211806560, -1462556201, -1888722348, 346503095, 1283572140, -1973961496),
            out
        )
        ids[0] = (out[0] as String).intern()
        val out1 = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getScrollBarSize() shr 8) + 18,
            intArrayOf(211806560, -1462556201, 1503605433, -1038221959, -1217633953, -1439841638, 721131267, -1877681768, 1493453186, -1952924249),
            out1
        )
        ids[1] = (out1[0] as String).intern()
        val out2 = arrayOfNulls<Any>(1)
        decryptString(
            KeyEvent.normalizeMetaState(0) + 17,
            intArrayOf(211806560, -1462556201, 1114451550, 1205945737, -1873139867, -1105992135, -264708109, -989518116, 1203062094, -1230881218),
            out2
        )
        ids[2] = (out2[0] as String).intern()
        val length = PointF.length(0f, 0f)
        val out3 = arrayOfNulls<Any>(1)
        decryptString(
            9 - (if (length > 0f) 1 else if (length == 0f) 0 else -1),
            intArrayOf(211806560, -1462556201, 1891643532, -846626178, 1203062094, -1230881218),
            out3
        )
        ids[3] = (out3[0] as String).intern()
        // The spread turns the array into a list so contains can test the id.
        if (!listOf(*ids).contains(navDoc.id)) {
            return
        }

        val emptyStateDrawable = getEmptyStateDrawable()
        val emptyStateTitle = getEmptyStateTitle()
        val descriptionForBlank = getEmptyStateDescription(blocks)
        val emptyStateButtonTitle = getEmptyStateButtonTitle()
        val navView = this.navView
        val first: String?
        if (emptyStateButtonTitle != null) {
            val step = sequenceCounter + 87
            sequenceSlot = step % 128
            if (step % 2 == 0) {
                emptyStateButtonTitle.first
                throw NullPointerException()
            }
            first = emptyStateButtonTitle.first
        } else {
            first = null
        }
        val second: AppScriptInfo?
        if (emptyStateButtonTitle != null) {
            val step = sequenceCounter + 75
            sequenceSlot = step % 128
            second = emptyStateButtonTitle.second
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        } else {
            second = null
        }
        BlocksListNavView.invokeEmptyState(
            arrayOf<Any?>(navView, emptyStateDrawable, emptyStateTitle, descriptionForBlank, first, second),
            -788414961, 788414961, System.identityHashCode(navView)
        )
    }

    /**
     * Chooses the empty-state drawable for the nav doc id, in its dark or light variant according
     * to the contrast appearance. Returns null for an unmatched id or a missing context.
     */
    private fun getEmptyStateDrawable(): Drawable? {
        val isDark = Injection.contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark
        val id = navDoc.id
        var drawable: Drawable? = null
        if (id != null) {
            // The hash only narrows the choice; the following equality check confirms it, so a
            // hash collision cannot pick the wrong branch.
            when (id.hashCode()) {
                -1450584372 -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        ExpandableListView.getPackedPositionType(0L) + 17,
                        intArrayOf(211806560, -1462556201, 1114451550, 1205945737, -1873139867, -1105992135, -264708109, -989518116, 1203062094, -1230881218),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        val context = getContext()
                        if (context != null) {
                            val step = sequenceSlot + 101
                            sequenceCounter = step % 128
                            if (step % 2 != 0) {
                                throw NullPointerException()
                            }
                            drawable = context.getDrawable(
                                if (isDark) R.drawable.ic_no_notifications_dark else R.drawable.ic_no_notifications
                            )
                        }
                    }
                }
                -470272832 -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        18 - ((Process.getThreadPriority(0) + 20) shr 6),
                        intArrayOf(211806560, -1462556201, 1503605433, -1038221959, -1217633953, -1439841638, 721131267, -1877681768, 1493453186, -1952924249),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        val context = getContext()
                        if (context != null) {
                            val step = sequenceCounter + 63
                            var next = step % 128
                            sequenceSlot = next
                            if (step % 2 == 0) {
                                throw ArithmeticException("/ by zero")
                            }
                            val resId = if (!isDark) {
                                R.drawable.ic_empty_contacts
                            } else {
                                next += 9
                                sequenceCounter = next % 128
                                if (next % 2 != 0) {
                                    throw NullPointerException()
                                }
                                R.drawable.ic_no_contacts_dark
                            }
                            drawable = context.getDrawable(resId)
                            sequenceSlot = (sequenceCounter + 15) % 128
                        }
                    }
                }
                471249531 -> {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 9,
                        intArrayOf(211806560, -1462556201, 1891643532, -846626178, 1203062094, -1230881218),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        val context = getContext()
                        if (context != null) {
                            drawable = context.getDrawable(
                                if (isDark) R.drawable.ic_no_leads_dark else R.drawable.ic_no_leads_light
                            )
                        }
                    }
                }
                618601780 -> {
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        KeyEvent.normalizeMetaState(0) + 12,
                        intArrayOf(211806560, -1462556201, -1888722348, 346503095, 1283572140, -1973961496),
                        out
                    )
                    if (id == (out[0] as String).intern()) {
                        val context = getContext()
                        if (context != null) {
                            val resId = if (isDark) {
                                val step = sequenceCounter + 101
                                sequenceSlot = step % 128
                                if (step % 2 == 0) {
                                    throw NullPointerException()
                                }
                                R.drawable.ic_no_meetings_dark
                            } else {
                                R.drawable.ic_empty_meetings
                            }
                            drawable = context.getDrawable(resId)
                        }
                    }
                }
                else -> {
                }
            }
        }
        return drawable
    }

    /**
     * Returns the translated title for the matching nav doc id, or an empty string when none
     * matches.
     */
    private fun getEmptyStateTitle(): String {
        val entry = flowStep + 55
        flowState = entry % 128
        if (entry % 2 != 0) {
            navDoc.id
            throw NullPointerException()
        }
        val id = navDoc.id
        var title = ""
        if (id != null) {
            // The nav doc id is compared against encoded ids decoded at runtime.
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(ExpandableListView.getPackedPositionGroup(0L) + 17, intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        val next = flowState + 43
                        flowStep = next % 128
                        if (next % 2 == 0) {
                            title = trHelper.translate("feed.no_results_notifications_title")
                            61 / 0
                        } else {
                            title = trHelper.translate("feed.no_results_notifications_title")
                        }
                        return title
                    }
                }
                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 18, intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        return trHelper.translate("nav_scan.bcx.nocontents.title")
                    }
                }
                471249531 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(9 - (ViewConfiguration.getDoubleTapTimeout() shr 16), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        return trHelper.translate("leads.empty_state.title")
                    }
                }
                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(11 - TextUtils.indexOf("", '0', 0, 0), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        return trHelper.translate("section_title.meetings")
                    }
                }
            }
        }
        val exit = flowState + 61
        flowStep = exit % 128
        return title
    }

    /**
     * Returns the translated subtitle for the matching id. For one id it instead uses the title
     * text of the first TextBlockInfo, when the blocks count as empty. Otherwise it returns an
     * empty string.
     */
    private fun getEmptyStateDescription(blocks: List<BlockInfo<*, *>>?): String {
        val id = navDoc.id
        var description = ""
        if (id != null) {
            val entry = flowStep + 111
            flowState = entry % 128
            var titleText: String? = null
            when (id.hashCode()) {
                -1450584372 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(TextUtils.lastIndexOf("", '0', 0) + 18, intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        description = trHelper.translate("feed.no_results_notifications_subtitle")
                    }
                }
                -470272832 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(18 - Color.argb(0, 0, 0, 0), intArrayOf(), decoded)
                    if (id == (decoded[0] as String).intern()) {
                        description = trHelper.translate("nav_scan.bcx.exchanged.instructions")
                    } else {
                        val next = flowState + 21
                        flowStep = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                    }
                }
                471249531 -> {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 9,
                        intArrayOf(),
                        decoded
                    )
                    if (id == (decoded[0] as String).intern()) {
                        description = trHelper.translate("leads.empty_state.subtitle")
                    }
                }
                618601780 -> {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(12 - (ViewConfiguration.getPressedStateDuration() shr 16), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        flowStep = (flowState + 75) % 128
                    } else {
                        // The title of the first text block is used when the blocks count as empty.
                        val blockInfos = if (blocks != null && isEmptyBlocks(blocks)) blocks else null
                        if (blockInfos != null) {
                            val info = blockInfos.filterIsInstance<TextBlockInfo>().firstOrNull()
                            if (info != null) {
                                val embeddedBlockData = info.embeddedBlockData
                                if (embeddedBlockData != null) {
                                    val content = embeddedBlockData.content
                                    if (content != null) {
                                        val next = flowStep + 59
                                        flowState = next % 128
                                        if (next % 2 != 0) {
                                            content.titleText
                                            throw NullPointerException()
                                        }
                                        titleText = content.titleText
                                    }
                                }
                            }
                        }
                        if (titleText != null) {
                            description = titleText
                        } else {
                            flowStep = (flowState + 73) % 128
                        }
                    }
                }
            }
        }
        return description
    }

    /**
     * For three ids, pairs a translated button title with the nav doc's navigation bar action. It
     * returns null when the id is unmatched or there is not exactly one action. A single action
     * that is not an AppScriptInfo makes the cast throw.
     */
    private fun getEmptyStateButtonTitle(): Pair<String, AppScriptInfo>? {
        val id = navDoc.id
        if (id != null) {
            val hashCode = id.hashCode()
            val buttonTitle: String
            if (hashCode != -470272832) {
                val step = flowState + 31
                flowStep = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                if (hashCode != 471249531) {
                    if (hashCode != 618601780) {
                        return null
                    }
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(11 - TextUtils.indexOf("", '0', 0), intArrayOf(), decoded)
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    flowStep = (flowState + 63) % 128
                    buttonTitle = trHelper.translate("section_title.new_meeting")
                } else {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(
                        (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 8,
                        intArrayOf(),
                        decoded
                    )
                    if (id != (decoded[0] as String).intern()) {
                        return null
                    }
                    buttonTitle = trHelper.translate("leads.empty_state.button")
                }
            } else {
                val decoded = arrayOfNulls<Any>(1)
                decryptString(TextUtils.getCapsMode("", 0, 0) + 18, intArrayOf(), decoded)
                if (id != (decoded[0] as String).intern()) {
                    return null
                }
                buttonTitle = trHelper.translate("nav_scan.bcx.exchange.add-by-code")
                flowState = (flowStep + 51) % 128
            }
            var navigationBarActions: List<NavigationBarAction>? = navDoc.navigationBarActions
            // A missing action list is treated as empty, which leads to the null result below.
            if (navigationBarActions == null) {
                navigationBarActions = emptyList()
                flowStep = (flowState + 109) % 128
            }
            // The button is only offered when the nav doc has exactly one action.
            if (navigationBarActions.size == 1) {
                val pair = Pair<String, AppScriptInfo>(
                    buttonTitle,
                    navDoc.navigationBarActions.first() as AppScriptInfo
                )
                flowState = (flowStep + 1) % 128
                return pair
            }
        }
        return null
    }

    override fun getRecyclerView(): RecyclerView {
            val step = flowStep + 111
            flowState = step % 128
            if (step % 2 != 0) {
                5 / 0
            }
            val view = navView
            if (view == null) {
                flowStep = (flowState + 55) % 128
            }
            // Throws NullPointerException while there is no nav view or view holder.
            return view?.getViewHolder()!!.recyclerView
        }

    override fun providesOptionsMenu(): Boolean {
        val step = flowState + 107
        flowStep = step % 128
        return !(step % 2 == 0)
    }

    /**
     * The string constants repeat the notification types and data keys that onNotificationData and
     * the data source params use as literals.
     */
    companion object {
        protected val TAG = "BlocksListNavFragment"
        const val SET_LOADING = "set-loading"
        const val NEW_CONTENT = "blocks:new-content"
        const val RELOAD_ON_INSERT = "blocks:insert"
        const val RELOAD_ON_UPDATE = "blocks:update"
        const val RELOAD_ON_REMOVE = "blocks:remove"
        const val RELOAD_WITH = "reload-with"
        const val ERROR_NO_CONNECTION = "No connection"
        /**
         * Returned by findInCollection when no block matches.
         */
        private const val NOT_FOUND = -1
        private const val KEY_BLOCKS = "blocks"
        const val KEY_VALUE = "value"
        const val KEY_ADD_TO = "add_to"
        const val KEY_TARGET = "target"
        const val KEY_PARAMS = "params"
        const val KEY_ACTION_LABEL = "action_label"
        const val KEY_SEARCH = "search"
        const val KEY_RELOAD_WITH_PARAMS = "reload_with_params"
        const val KEY_PAGE = "page"
        private var cipherKey: IntArray? = null
        private var rollCounter = 0
        private var rollValue = 0

        @JvmField
        internal var stateCounter = 0

        // Decodes the encoded words with the cipher key and stores the first textLength chars in result[0].
        private fun decryptString(textLength: Int, encoded: IntArray, result: Array<Any?>) {
            val parity = 2 % 2
            val state = CipherState()
            val block = CharArray(4)
            val chars = CharArray(encoded.size * 2)
            var key = cipherKey
            // When a key is present, each word is passed through the reflected method first; the
            // decoded words replace the key for this call.
            if (key != null) {
                val keySize = key.size
                val decodedKey = IntArray(keySize)
                for (position in 0 until keySize) {
                    val mixed = rollCounter + 53
                    rollValue = mixed % 128
                    val mixedParity = mixed % 2
                    val word = key[position]
                    val decodedWord = try {
                        // The reflected method is looked up once and cached under this integer, so
                        // later calls skip the class load and name build.
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                (2580 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                                MotionEvent.axisFromString("") + 1493,
                                4 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 0, methodName)
                            method = type.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        // The cause of the reflective wrapper exception is rethrown, so callers
                        // see the helper's own exception.
                        throw e.cause ?: e
                    }
                    decodedKey[position] = decodedWord
                }
                key = decodedKey
            }
            val length = key!!.size
            val roundKey = IntArray(length)
            var sourceKey = cipherKey
            if (sourceKey != null) {
                val mixed = rollValue + 23
                rollCounter = mixed % 128
                val sourceSize: Int
                val decodedKey: IntArray
                if (mixed % 2 != 0) {
                    sourceSize = sourceKey.size
                    decodedKey = IntArray(sourceSize)
                } else {
                    sourceSize = sourceKey.size
                    decodedKey = IntArray(sourceSize)
                }
                for (position in 0 until sourceSize) {
                    val word = sourceKey[position]
                    val decodedWord = try {
                        var method = ReflectionCache.methods[-1936468304]
                        if (method == null) {
                            val classTag = (2580 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val type = ReflectionCache.loadClass(
                                classTag,
                                1493 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1),
                                3 - android.os.Process.getGidForName("")
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 0, methodName)
                            method = type.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methods[-1936468304] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodedKey[position] = decodedWord
                }
                sourceKey = decodedKey
            }
            // Only length words are copied, length being the decoded key's size.
            System.arraycopy(sourceKey, 0, roundKey, 0, length)
            state.index = 0
            while (state.index < encoded.size) {
                val mixed = rollValue + 39
                rollCounter = mixed % 128
                val mixedParity = mixed % 2
                // Each int is split into its high and low 16 bits, one char each.
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                CipherState.permuteKey(roundKey)
                for (round in 0 until 16) {
                    state.left = state.left xor roundKey[round]
                    val mixedLeft = CipherState.roundFunction(state.left)
                    val newRight = try {
                        var method = ReflectionCache.methods[1440665385]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val type = ReflectionCache.loadClass(
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                                1671 - View.MeasureSpec.getMode(0),
                                4 - KeyEvent.getDeadChar(0, 0)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            buildLookupName(0, 0, 5, methodName)
                            method = type.getMethod(
                                methodName[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methods[1440665385] = method
                        }
                        (method as Method).invoke(null, state, mixedLeft, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = newRight
                }
                val swapped = state.left
                state.left = state.right
                state.right = swapped
                // After the final swap, round key words 16 and 17 are mixed into the halves, so
                // the key needs at least 18 words.
                state.right = state.right xor roundKey[16]
                state.left = state.left xor roundKey[17]
                val finalLeft = state.left
                val finalRight = state.right
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                CipherState.permuteKey(roundKey)
                // The four chars are written at index times two, so each pair of ints fills four
                // consecutive slots.
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                try {
                    var method = ReflectionCache.methods[-596526658]
                    if (method == null) {
                        val classTag = View.MeasureSpec.getMode(0).toChar()
                        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val type = ReflectionCache.loadClass(
                            classTag,
                            (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1) + 1638,
                            5 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        buildLookupName(0, 0, 3, methodName)
                        method = type.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-596526658] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first textLength chars become the result, so any extra chars from the last
            // block are dropped.
            result[0] = String(chars, 0, textLength)
        }

        var counterPrimary = 0
        var counterSecondary = 1
        private var cachedIntArray: IntArray? = null

        /**
         * Every update takes a non-negative sum modulo 128, so both values stay within 0..127.
         */
        // Counters whose parity selects the branches taken in this class
        @JvmField
        var sequenceCounter = 0

        @JvmField
        var sequenceSlot = 1

        private lateinit var stringKeys: IntArray
        private val emptyBytes = byteArrayOf()

        // Counters that drive the obfuscated control flow.
        private var flowState = 0

        private var flowStep = 0

        /**
         * Resets stringKeys to an empty array.
         */
        @JvmStatic
        fun initStringKeys() {
            stringKeys = intArrayOf()
        }

        /**
         * Builds the ISO-8859-1 method name used by the reflective lookups, 4 times param plus 1
         * bytes long. The first byte is len plus 110. Example: with param 0 the result is one
         * byte, and the loop ends before reading emptyBytes.
         */
        @JvmStatic
        private fun buildLookupName(pos: Int, param: Byte, len: Byte, v: Array<Any?>) {
            var len = len.toInt()
            val result = ByteArray(4 * param + 1)
            var i = 0
            var pos = 3 - pos * 2
            len += 110
            while (true) {
                result[i++] = len.toByte()
                pos++
                if (i == result.size) break
                len += emptyBytes[pos]
            }
            v[0] = String(result, Charsets.ISO_8859_1)
        }

        // Throws the given throwable as it is, without wrapping it.
        @JvmStatic
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            // Always throws the given throwable unchanged and never returns. The declared
            // RuntimeException type lets callers write throw rethrow(e).
            throw thrown
        }
    }
}
