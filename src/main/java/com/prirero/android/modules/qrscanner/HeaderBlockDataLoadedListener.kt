/*
 * Rebuilds a header card block's view once its lazily loaded data arrives, by running
 * setupBlockView and then themeBlockView on the wrapped creator.
 */
package com.prirero.android.modules.qrscanner

import com.prirero.android.cardblock.data.CardBlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData

internal class HeaderBlockDataLoadedListener(
        private val creator: BlockCreator<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions, out BlockCreator.BlockViewHolder>
) : BlockCreator.BlockDataLoadedListener {
    override fun onBlockDataLoaded() {
        creator.setupBlockView().themeBlockView()
    }
}
