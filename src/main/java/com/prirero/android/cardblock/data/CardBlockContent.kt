package com.prirero.android.cardblock.data

import com.prirero.android.models.block.BlockContent

/** The content of a card block: what BlockContent reads (its title) is all the scanner's header uses. */
open class CardBlockContent : BlockContent() {
    companion object {
        private const val serialVersionUID = 1L
    }
}
