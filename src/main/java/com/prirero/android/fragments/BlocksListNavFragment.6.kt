package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import java.util.ArrayList
import java.util.HashMap
import common.BlocksListNavView
import common.BlockTouchHelper
import common.ContextHolder
import common.ListScrollListener
import common.LocalBroadcastHelper
import common.NavReloadReceiver

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(),
    EndlessScroll {

    lateinit var blocks: MutableList<BlockInfo<*, *>>
    lateinit var searchBlocks: MutableList<BlockInfo<*, *>>
    private var newBlocks: ArrayList<BlockInfo<*, *>>? = null
    lateinit var adapter: BlocksListRecyclerAdapter
    val adapterCollection = mutableListOf<BlockInfo<*, *>>()
    private val scrollListener = ListScrollListener()
    private lateinit var itemTouchHelper: BlockTouchHelper

    // Params received with a "reload-with" notification
    private var reloadWithParams: Any? = null

    private val updateAdapterReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                adapter.notifyDataSetChanged()
            }
        }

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
            // The qualified call is needed because this receiver overrides a method of the same
            // name, so an unqualified call would recurse into itself.
            this@BlocksListNavFragment.onNotificationData(notificationType, notificationData)
        }
    }

    private fun onNotificationData(
        notificationType: String,
        notificationData: HashMap<String, Any?>
    ) {

        // Here target names the list; in "blocks:remove" it names the block. A null target never
        // matches the list id, so the id-checked branches return early.
        val target: String? = notificationData["target"] as String?

        when (notificationType) {
            // Toggle the refresh indicator
            "set-loading" -> {
                if (!(navDoc as BlocksListNavDoc).id.equals(target, ignoreCase = true)) {
                    return
                } else {
                    val isLoading = ObjectMapperFactory
                        .getObjectMapper().convertValue(notificationData["value"], Boolean::class.java)
                    navView?.refreshLayout?.isRefreshing = isLoading
                }
            }
            // Store the params, then reload
            "reload-with" -> {
                if (!(navDoc as BlocksListNavDoc).id.equals(target, ignoreCase = true)) {
                    return
                }
                reloadWithParams = notificationData["params"]
                onReloadTriggered()
            }
            "blocks:update" -> {
                // This branch deliberately does nothing; without it, update notifications would
                // fall through to the default branch and reload the whole list.
                return
            }
            // Add one or more blocks in the list, without making the entire list reload.
            "blocks:insert" -> {
                if (!(navDoc as BlocksListNavDoc).id.equals(target, ignoreCase = true)) {
                    return
                }
                // Try to insert multiple blocks (list)
                val blocksInfo = ObjectMapperFactory.getMapper().convertValue(notificationData["blocks"], object : TypeReference<List<BlockInfo<*, *>>>() {})
                // If "blocks" is absent, Jackson converts null to null, and the single "block"
                // field is tried instead.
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
                // The block is looked up separately in both lists, because its position can differ
                // between the unfiltered and the search results.
                val indexSearchBlocks: Int = findInCollection(target, searchBlocks)
                if (indexBlocks != -1) {
                    blocks.removeAt(indexBlocks)
                    // Only update the adapter while the unfiltered blocks are displayed
                    if ((navDoc as BlocksListNavDoc).dataSource.params["search"] == null) {
                        adapterCollection.removeAt(indexBlocks)
                        adapter.notifyItemRemoved(indexBlocks)
                        navView?.onItemsChanged()
                        // Reload once the list has been emptied
                        if (blocks.isEmpty()) {
                            // Once the last block is removed, the list is reloaded instead of
                            // staying empty.
                            loadBlocks(false)
                        }
                    }
                }
                if (indexSearchBlocks != -1) {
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
                // New blocks accumulate across notifications until consumed; the list is created
                // on first use.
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
                onNewItemsAvailable(actionLabel = notificationData["action_label"] as String?)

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
        // Only an "add_to" value of "bottom" (any case) appends; a missing value or any other
        // value prepends.
        if (notificationData["add_to"] != null
            && (notificationData["add_to"] as String?).equals("bottom", ignoreCase = true)
        ) {
            blocks.addAll(blocksInfo)
        } else {
            blocks.addAll(0, blocksInfo)
        }
        // The adapter collection is rebuilt from blocks, so both lists stay in the same order.
        adapterCollection.clear()
        adapterCollection.addAll(blocks)
        // The whole range is reported as changed rather than as inserted. For example, 3 blocks
        // plus 2 new gives positions 0 to 4.
        adapter.notifyItemRangeChanged(0, blocks.size)
        navView?.onItemsChanged()
    }

    /**
     * Insert a block in the list (without making it reload completely).
     */
    private fun addBlockOnTopOrBottom(
        blockInfo: BlockInfo<*, *>,
        notificationData: HashMap<String, Any?>
    ) {
        if (notificationData["add_to"] != null && (notificationData["add_to"] as String?).equals("bottom", ignoreCase = true)) {
            blocks.add(blockInfo) // Add at the end of the list
            // After the append, blocks.size - 1 is the new item's index. For example, 5 blocks
            // gives index 5, and adapterCollection must already mirror blocks for this to match.
            adapterCollection.add(blocks.size - 1, blockInfo) // Add at the same position in the adapter collection
            adapter.notifyItemInserted(blocks.size - 1) // Make change visible
        } else {
            blocks.add(0, blockInfo) // Add the block at the top of both the blocks and adapterCollection lists
            adapterCollection.add(0, blockInfo)
            adapter.notifyItemInserted(0) // Notify insertion and scroll to the top
            // Only insertions at the top scroll the list, so the new block comes into view.
            navView?.binding!!.recyclerView.smoothScrollToPosition(0)
        }
        navView?.onItemsChanged()
    }


    override fun onDestroyView() {

        super.onDestroyView()

        itemTouchHelper.attachToRecyclerView(null)
        // Unregistering stops notifyDataSetChanged calls from reaching an adapter whose view is
        // gone.
        LocalBroadcastHelper.getInstance(ContextHolder.holder.appContext as Context).unregisterReceiver(updateAdapterReceiver)
        scrollListener.serializerHolder.get()?.stop()

        searchView?.apply {
            setOnCloseListener(null)
            setOnQueryTextListener(null)
            setOnSearchClickListener(null)
            searchView = null
        }


        // Clearing the view and menu references keeps the destroyed view from being held by the
        // fragment.
        this.navView = null
        searchMenuItem = null
    }

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null



}
