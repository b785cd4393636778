package com.prirero.android.cardblock

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.cardblock.data.CardBlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/**
 * A card block: a card whose layout holds the card's content. The card elements
 * (cardblock/elements) are held out of the build, so the card shows its title in their place.
 */
class CardBlockCreator : NewBlockCreator<CardBlockContent, CardBlockCreator.CardBlockViewHolder>() {

    override fun setupBlockView(): CardBlockCreator {
        super.setupBlockView()
        viewHolder.cardBlockPlaceholder.visibility = View.GONE
        viewHolder.blockCardLayout.removeAllViews()
        viewHolder.blockCardLayout.addView(TextView(viewHolder.blockView.context).apply {
            text = optionalRender(blockContent.titleText.orEmpty())
        })
        return this
    }

    class CardBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val blockCardLayout: LinearLayout = blockView.findViewById(R.id.blockCardLayout)
        val cardBlockPlaceholder: ImageView = blockView.findViewById(R.id.cardBlockPlaceholder)
    }
}
