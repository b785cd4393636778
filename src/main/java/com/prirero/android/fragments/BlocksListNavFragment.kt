package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.BlocksItemTouchHelper
import common.BlocksListViewState
import common.BlocksScrollListener
import common.DataObserver

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListViewState>(),
    EndlessScroll {

    internal var adapter: BlocksListRecyclerAdapter? = null
    internal var blocks: List<BlockInfo<*, *>>? = null
    internal var searchBlocks: List<BlockInfo<*, *>>? = null

    // Items currently shown by the adapter
    internal val adapterCollection: MutableList<BlockInfo<*, *>> = ArrayList()

    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    private var headerExpanded: Boolean = false
    private val itemTouchHelper: BlocksItemTouchHelper
    private val updateAdapterReceiver: BroadcastReceiver

    private var searchQuery: String? = null

    private var sourceLoader: SourceLoader? = null
    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null
    private var initialPaginationInfo: Any? = null
    private var reloadWithParams: Any? = null
    private var isBusy: Boolean = false
    private var isNewContent: Boolean = false
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null

    private val scrollListener = BlocksScrollListener()

    private val dsObserver: DataObserver<List<BlockInfo<*, *>>>

    private val maxRefreshTime: Long

    internal val resetPosition: (RecyclerView.ViewHolder) -> Unit
    internal val onASError: () -> Unit

    companion object {

        protected val TAG = "BlocksListNavFragment"

        const val SET_LOADING = "set-loading"
        const val NEW_CONTENT = "blocks:new-content"
        const val RELOAD_ON_INSERT = "blocks:insert"
        const val RELOAD_ON_UPDATE = "blocks:update"
        const val RELOAD_ON_REMOVE = "blocks:remove"
        const val RELOAD_WITH = "reload-with"

        const val ERROR_NO_CONNECTION = "No connection"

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
    }

}
