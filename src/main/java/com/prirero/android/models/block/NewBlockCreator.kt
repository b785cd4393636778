package com.prirero.android.models.block

import o.Injection

/**
 * Base of the blocks whose data names its actions ([MultipleActionBlockData]): a tap on the block
 * runs its block action.
 */
abstract class NewBlockCreator<C : BlockContent, H : BlockCreator.BlockViewHolder> :
    BlockCreator<C, MultipleActionBlockData<C>.Actions?, H>() {

    override fun setupActions(): BlockCreator<*, *, *> {
        val blockAction = getActions()?.blockAction
        if (blockAction != null) {
            viewHolder.blockView.setOnClickListener { Injection.appScriptsExecutor.executeAppScript(blockAction) }
        }
        return this
    }
}
