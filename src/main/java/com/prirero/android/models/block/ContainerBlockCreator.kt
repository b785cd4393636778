package com.prirero.android.models.block

import android.view.ViewGroup

/**
 * Base of the blocks that hold other blocks (list rows, slider pages): it builds a creator and a
 * view for each nested block info.
 */
abstract class ContainerBlockCreator<C : BlockContent, H : BlockCreator.BlockViewHolder> : NewBlockCreator<C, H>() {

    /** Nested creators, their views inflated for the container (view ids from 1), set up and themed once their data is there. */
    fun buildNestedBlockCreators(blockInfos: List<BlockInfo<*, *>>, container: ViewGroup): List<BlockCreator<*, *, *>> =
        blockInfos.mapIndexed { index, blockInfo ->
            val creator = blockInfo.newBlockCreator
                .createNewBlockView(container, index + 1)
                .withNavThemeDirectives(navThemeDirectives)
                .registerReloadTriggers()
            creator.loadLazyBlockData(object : BlockDataLoadedListener {
                override fun onBlockDataLoaded() {
                    creator.setupBlockView().themeBlockView()
                }
            })
            creator
        }
}
