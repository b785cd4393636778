package com.prirero.android.fragments

import o.PrireRoApplication
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.modules.qrscanner.ScannerNavFragment
import java.util.ArrayList
import o.ActionBarActivity
import o.BlockTouchHelper
import o.BlocksListNavView
import o.BroadcastManager
import o.DataObserver
import o.Initializer
import o.ScrollTracker

class BlocksListNavFragment() : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(), EndlessScroll {

    private val scrollListener = ScrollTracker()

    lateinit var blocks : List<BlockInfo<*, *>>
    var searchBlocks : List<BlockInfo<*,*>> ?= null
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null
    private var initialPaginationInfo: Any? = null
    lateinit var adapter: BlocksListRecyclerAdapter
    val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()
    private lateinit var itemTouchHelper: BlockTouchHelper
    private var searchQuery: String? = null
    private lateinit var updateAdapterReceiver: BroadcastReceiver
    private var headerExpanded: Boolean = false

    private lateinit var dsObserver: DataObserver<List<BlockInfo<*, *>>>

    companion object {
        var counterPrimary = 0
        var counterSecondary = 0
        private var cachedIntArray: IntArray? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val i = 2 % 2
        val i1 = counterSecondary + 3
        counterPrimary = i1 % 128
        if (i1 % 2 != 0) {
            super.onCreate(savedInstanceState)
            hasToolbar = true

            // Restored state wins over the nav doc. The early return skips the navDoc search term,
            // so a query from before recreation is never overwritten.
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
        // Reached only on a fresh create. navDoc must be set by now or the !! throws.
        val searchTerm = navDoc!!.searchTerm
        val i2 = counterSecondary + 111
        counterPrimary = i2 % 128
        val i3 = i2 % 2
        searchQuery = searchTerm
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val i = 2 % 2
        Initializer.ensureSetup()

        // Registered on every view build for the "BlocksListRecyclerAdapter#UpdateAdapter" action.
        BroadcastManager.getInstance(PrireRoApplication.instance as Context)
                .registerReceiver(updateAdapterReceiver, IntentFilter("BlocksListRecyclerAdapter#UpdateAdapter"))

        val view = inflateFragmentView(inflater, container, R.layout.fragment_blocks_list_nav)
        val group = view as ViewGroup
        this.navView = BlocksListNavView(this, navDoc, group)

        // Created only when null, so search results survive view recreation.
        if (searchBlocks == null) {
            searchBlocks = ArrayList()
        }

        var view1: View? = null
        // blocks outlives the view. Only the first view build starts it empty and takes the "page"
        // param as initial pagination. A later build restores the header expansion instead.
        if (!this::blocks.isInitialized) {
            blocks = ArrayList()

            if (navDoc!!.dataSource.params != null) {
                val i1 = counterPrimary + 81
                counterSecondary = i1 % 128
                if (i1 % 2 == 0) {
                    navDoc!!.dataSource.params["page"]
                    throw NullPointerException()
                }
                // A missing or null "page" leaves initialPaginationInfo untouched.
                if (navDoc!!.dataSource.params["page"] != null) {
                    initialPaginationInfo = navDoc!!.dataSource.params["page"]
                }
            }
        } else {
            this.navView?.isHeaderExpanded(headerExpanded)
        }

        // The adapter is built once and wraps adapterCollection, which is refilled from blocks
        // beforehand. The first build loads with false, and later builds use loadBlocks' default.
        if (!this::adapter.isInitialized) {
            val i1 = counterSecondary + 19
            counterPrimary = i1 % 128
            val i2 = i1 % 2
            adapterCollection.clear()
            adapterCollection.addAll(blocks)

            adapter = BlocksListRecyclerAdapter(adapterCollection, navThemeDirectives)

            loadBlocks(false)
        } else {
            loadBlocks()
        }

        // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed.
        // Re-observing on each new view then never stacks observers.
        dsLiveData?.let {
            it.observe(viewLifecycleOwner, dsObserver)
            val i1 = counterPrimary + 59
            counterSecondary = i1 % 128
            val i2 = i1 % 2
        }

        val navView = this.navView
        if (navView != null) {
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
                // layout.toViewConnectivity(), so only that exact value reads as collapsed.
                // Math.abs is used because AppBarLayout reports offsets as zero or negative.
                if (Math.abs(verticalOffset) != layout.toViewConnectivity()) {
                    val i9 = counterSecondary + 63
                    counterPrimary = i9 % 128
                    val i10 = i9 % 2
                    expanded = true
                } else {
                    expanded = false
                }
                // Kept on the fragment so a recreated view can restore the header state through
                // isHeaderExpanded.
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
            // The tracker both listens and keeps the recycler view it scrolls.
            recyclerView.addOnScrollListener(scrollListener.listener as RecyclerView.OnScrollListener)
            scrollListener.setRecyclerView(recyclerView)

            navView.getViews()?.recyclerView?.let {
                itemTouchHelper.attachToRecyclerView(it)
            }
        }

        val navView1 = this.navView
        if (navView1 != null) {
            val i1 = counterSecondary + 91
            counterPrimary = i1 % 128
            val i2 = i1 % 2
            view1 = navView1.getView()
        }
        return view1
    }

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

        // Inside a ScannerNavFragment the toolbar still gets its colour and title, but it is never
        // installed as the activity's action bar.
        if (parentFragment != null && parentFragment is ScannerNavFragment) {
            return
        }

        val currentActivity = getActivity()
        // Only an ActionBarActivity host receives the toolbar as its support action bar. Any other
        // host leaves it unattached.
        val actionBarActivity: ActionBarActivity? = if (currentActivity is ActionBarActivity) currentActivity else null
        actionBarActivity?.setSupportActionBar(toolbar)

        val activity1 = getActivity()
        val actionBarActivity1: ActionBarActivity?
        if (activity1 is ActionBarActivity) {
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
            supportActionBar?.setNavIconVisible(hasNavIcon)
        }
    }

}
