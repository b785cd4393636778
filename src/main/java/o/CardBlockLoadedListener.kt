/*
 * Listener that reacts to block data loading by calling setupBlockView on the creator and then
 * themeBlockView on the value that call returns.
 */
package o

import com.prirero.android.cardblock.data.CardBlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData

internal class CardBlockLoadedListener(
    private val creator: BlockCreator<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions, out BlockCreator.BlockViewHolder>
) :
    BlockCreator.BlockDataLoadedListener {
    override fun onBlockDataLoaded() {
        creator.setupBlockView().themeBlockView()
    }
}
