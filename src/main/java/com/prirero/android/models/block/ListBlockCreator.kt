/*
 * Renders a list block with a right-hand button and up to rowsNumber nested row blocks.
 * setupBlockView sets the button text, then in a coroutine takes the first list emitted by the
 * block data's source loader, trims it, builds nested block creators and puts their views into the
 * row container. setupActions shows and wires the button only when actions exist, and otherwise
 * hides it. themeBlockView styles the button and makes the block view itself unclickable. Every
 * step reads viewHolder with !!, so it must be set before any of them runs.
 */
package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import shared.ActionHandler
import o.Injection

class ListBlockCreator : ContainerBlockCreator<ListContent, ListBlockCreator.ListBlockViewHolder>() {

    class ListBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {

        val blockListContainer: RelativeLayout = blockView.findViewById(R.id.block_list_container)
        val rightButtonView: Button = blockView.findViewById(R.id.block_right_button)
        val rowBlocksContainer: ViewGroup = blockView.findViewById(R.id.list_row_blocks_container)

    }

    /**
     * Defaults to 3 rows and drops to 1 for single-height blocks; nothing in this class raises it
     * again afterwards.
     */
    var rowsNumber: Int = 3

    override val blockData: ListBlockData get() = super.blockData as ListBlockData

    override fun setupBlockView(): ListBlockCreator {
        super.setupBlockView()

        viewHolder!!.rightButtonView.text = optionalRender(blockContent!!.rightButtonText)

        // This runs in the app scope, so rows are filled in after setupBlockView returns, and
        // isSingleHeightBlock sees whatever layout exists by then.
        Injection.appScope.launch {
            val sourceLoader = rowBlocksSourceLoader ?: return@launch
            // Only the first emission is used; an empty flow or a null loader leaves the row
            // container unchanged.
            sourceLoader.load<List<ListRowBlockInfo>>()
                .firstOrNull()
                ?.let { blockInfos: List<ListRowBlockInfo> ->
                    if (isSingleHeightBlock())
                        rowsNumber = 1

                    blockInfos
                        .run {
                            // For example, 5 infos with rowsNumber 3 keeps the first 3, while 2
                            // infos are both kept.
                            if (size > rowsNumber) subList(0, rowsNumber)
                            else this
                        }
                        .let { rowBlockInfos ->
                            buildNestedBlockCreators(rowBlockInfos, viewHolder!!.rowBlocksContainer)
                        }
                        .apply {
                            // Clearing first keeps rows from an earlier setup from piling up
                            // alongside the new ones.
                            viewHolder!!.rowBlocksContainer.removeAllViews() // remove previous blocks
                            forEach {
                                val blockView = it.viewHolder.blockView
                                if (isSingleHeightBlock()) {
                                    // A single row fills the whole container instead of keeping
                                    // its own layout size.
                                    blockView.layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                }
                                viewHolder!!.rowBlocksContainer.addView(blockView)
                            }
                        }
                }
        }

        return this
    }

    override fun setupActions(): BlockCreator<*, *, *> {
        rightButtonActions?.apply {
            // A null or empty action list falls through to the reset below.
            if (isNotEmpty()) {
                viewHolder!!.rightButtonView.apply {
                    setOnClickListener {
                        ActionHandler.handleActions(rightButtonActions)
                    }
                    isClickable = true
                    visibility = View.VISIBLE
                }

                return super.setupActions()
            }
        }

        // reset button
        viewHolder!!.rightButtonView.apply {
            isClickable = false
            // INVISIBLE rather than GONE, so the button still takes up layout space.
            visibility = View.INVISIBLE
        }

        return super.setupActions()
    }

    override fun themeBlockView(): ListBlockCreator {
        super.themeBlockView()

        Themer.applyButtonStyle("button", viewHolder!!.rightButtonView, blockDirectives)

        viewHolder!!.blockView.isClickable = false

        return this
    }

    /**
     * This is a special function which will not work correct if the view was not yet drawn
     */
    override fun isSingleHeightBlock() =
        with(viewHolder!!) {
            // Before layout the height is 0, so this is false unless the container has been
            // measured at exactly the block_height dimension.
            blockListContainer.height.toFloat() ==
                    blockListContainer.context.resources
                        .getDimension(R.dimen.block_height)
        }

    val rowBlocksSourceLoader: SourceLoader? get() = blockData.sourceLoader

    val rightButtonActions: List<String>? get() = blockData.rightButtonActions

}
