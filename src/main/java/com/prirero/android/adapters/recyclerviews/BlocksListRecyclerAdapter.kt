/*
 * Drives a RecyclerView of blocks. onCreateViewHolder builds each block's creator once for its
 * position and stores the creator on the holder. onBindViewHolder gives that creator the current
 * block info, then loads its data lazily before setting up and theming the view. The blocks list
 * and the loading flag are the state that the item count, the view types and the insert and remove
 * calls all read.
 */
package com.prirero.android.adapters.recyclerviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo

/**
 * Shows a block list: each block through the creator of its type, and while a next page loads a
 * progress row below them. Each position is its own view type, so a view is only reused for the
 * block it was made for.
 */
class BlocksListRecyclerAdapter(
    private val blocks: List<BlockInfo<*, *>>,
    private val navThemeDirectives: JsonNode?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Whether the progress row follows the last block. It starts false, so the count is just the
     * blocks.
     */
    private var loading = false

    private class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_loading_state, parent, false)
    )

    fun setLoading(loading: Boolean) {
        /**
         * Returning on an unchanged state keeps each notify call matched to a real change in
         * getItemCount.
         */
        if (this.loading == loading) return
        this.loading = loading
        /**
         * The progress row always sits at index blocks.size. For example, with 5 blocks it is
         * inserted or removed at position 5.
         */
        if (loading) notifyItemInserted(blocks.size) else notifyItemRemoved(blocks.size)
    }

    override fun getItemCount(): Int = blocks.size + if (loading) 1 else 0

    /**
     * Position doubles as the view type for blocks, so onCreateViewHolder can index blocks by it,
     * and -1 can't clash with any position.
     */
    override fun getItemViewType(position: Int): Int = if (position < blocks.size) position else LOADING_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == LOADING_VIEW_TYPE) return LoadingViewHolder(parent)
        // The creator gets the position plus one, for example 1 for the first block.
        val creator = blocks[viewType].getNewBlockCreator()
            .createNewBlockView(parent, viewType + 1)
            .withNavThemeDirectives(navThemeDirectives)
        creator.registerReloadTriggers()
        // The holder keeps its creator so that later binds can reach it from the holder alone.
        creator.viewHolder.blockCreator = creator
        return creator.viewHolder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row has nothing to bind.
        if (holder !is BlockCreator.BlockViewHolder) return
        val creator = holder.blockCreator as BlockCreator<BlockContent, Any?, *>
        // The block info is handed over on every bind, before the data load, so the creator works
        // on the block at this position.
        creator.withUpdatedBlockInfo(blocks[position] as BlockInfo<BlockContent, Any?>)
        creator.loadLazyBlockData(object : BlockCreator.BlockDataLoadedListener {
            override fun onBlockDataLoaded() {
                // The view is set up and themed only after the block's data has loaded.
                creator.setupBlockView().themeBlockView()
            }
        })
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BlockCreator.BlockViewHolder)?.onViewRecycled()
    }

    companion object {
        private const val LOADING_VIEW_TYPE = -1
    }
}
