package com.prirero.android.cardblock

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirero.android.R
import com.prirero.android.cardblock.data.CardBlockContent
import com.prirero.android.cardblock.data.CardBlockData
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/**
 * A card block: a card whose layout shows the card's elements (text, image, media-text, tag, video), top to
 * bottom; an element of a type that this version doesn't show decodes to null and is left out.
 */
class CardBlockCreator : NewBlockCreator<CardBlockContent, CardBlockCreator.CardBlockViewHolder>() {

    override val blockData: CardBlockData
        get() = super.blockData as CardBlockData

    override fun setupBlockView(): CardBlockCreator {
        super.setupBlockView()
        viewHolder.cardBlockPlaceholder.visibility = View.GONE
        viewHolder.blockCardLayout.removeAllViews()
        blockData.elements.orEmpty().filterNotNull().forEach { element ->
            element.setupView(viewHolder.blockCardLayout)
            viewHolder.blockCardLayout.addView(element.view)
        }
        return this
    }

    class CardBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val blockCardLayout: LinearLayout = blockView.findViewById(R.id.blockCardLayout)
        val cardBlockPlaceholder: ImageView = blockView.findViewById(R.id.cardBlockPlaceholder)
    }
}
