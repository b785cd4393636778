package com.prirero.android.fragments

import android.os.Bundle
import android.text.TextUtils
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.BlocksListViewModel
import common.FlowAdapters
import common.LifecycleScopeFactory
import common.LiveDataObservers
import kotlinx.coroutines.launch

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListViewModel>(), EndlessScroll {
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null

    private var initialPaginationInfo: Any? = null
    private var reloadWithParams: Any? = null

    lateinit var adapter: BlocksListRecyclerAdapter
    private var isBusy: Boolean = false
    private var searchQuery: String? = null

    override fun onReloadTriggered() {
        isBusy = true
        if (navDoc!!.dataSource.params != null) {
            // Reset "page" to the initial value, because loadMore overwrites it; otherwise a
            // reload would resume from the last fetched page.
            navDoc!!.dataSource.params!!["page"] = initialPaginationInfo
            if (reloadWithParams != null) {
                navDoc!!.dataSource.params!!["reload_with_params"] = reloadWithParams
            }
        }
        toggleLoadNewVisibility(false)
        newBlocks?.clear()

        // A non-empty query reruns the search, so a reload keeps the filtered list.
        if (!TextUtils.isEmpty(searchQuery)) {
            search(searchQuery)
        } else {
            loadBlocks(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty query is not saved, so after restore the key is absent rather than empty.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    override fun isBusy(): Boolean {
        return isBusy
    }

    override fun loadMore(params: Map<String, Any?>) {
        // isBusy() reports true until the observer below clears it.
        isBusy = true
        adapter.setLoading(true)
        navDoc!!.dataSource.params!!["page"] = params
        LifecycleScopeFactory.scopeOf(viewLifecycleOwner.lifecycle).launch {
            // Fetch the next page with the page params set above
            val loader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
            val data = FlowAdapters.toLiveData(loader.load<List<BlockInfo<*, *>>>())
            // Any emission ends the loading state; the emitted list itself is ignored here.
            LiveDataObservers.observe(data, viewLifecycleOwner) { _ ->
                adapter.setLoading(false)
                isBusy = false
            }
        }
    }

    companion object
}
