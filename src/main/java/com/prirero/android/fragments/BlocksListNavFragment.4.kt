package com.prirero.android.fragments

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.ListBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch

class BlocksListNavFragment :
    ScrollableNavFragment<BlocksListNavDoc, ListBinding>(),
    EndlessScroll {

    private var isBusy = false

    // Data Source stuff
    private lateinit var sourceLoader: SourceLoader
    private var searchQuery: String? = null
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null

    private fun loadBlocks(reloadData: Boolean) {
        if (navView != null) {
            isBusy = true
            navView?.refreshLayout?.isRefreshing = true

            // A null or empty query counts as not searching and drops the "search" parameter.
            val isSearching = !TextUtils.isEmpty(searchQuery)
            if (isSearching) {
                navDoc!!.dataSource.params["search"] = searchQuery
            } else {
                navDoc!!.dataSource.params.remove("search")
            }

            if (!::sourceLoader.isInitialized) {
                sourceLoader = SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
            }

            val noNeedToFetchAgain = dsLiveData != null && !isSearching

            // With data already observed and no search active, reloading the existing loader
            // refreshes the current LiveData, so no second observer is attached.
            if (noNeedToFetchAgain && reloadData) {
                sourceLoader.reload(true)
                return
            }

            val scope = viewLifecycleOwner.lifecycle.coroutineScope

            // Runs only while the view lifecycle is at least started, and is cancelled with the
            // view.
            sourceLoaderJob = scope.launchWhenStarted {
                val loader = sourceLoader

                // The home screen waits before loading when the preload manager asks for it
                if (isHome) {
                    if (loader.delayedPreloadManager.shouldDelay()) {
                        val duration = loader.configurationManager.getHomeScreenDelay()
                        delay(duration)
                    }
                }

                val items = loader.load<List<BlockInfo<*, *>>>()

                // Errors from the flow are swallowed: the LiveData just receives no value.
                val data = items.catch { }.asLiveData()

                data.observe(viewLifecycleOwner, dsObserver)
                dsLiveData = data
            }
        }
    }

    companion object
}
