package com.prirero.android.cardblock.data

import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData

/** A card block as the server sends it, e.g. the header of a scan result. */
open class CardBlockInfo : BlockInfo<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions>() {
    companion object {
        private const val serialVersionUID = 1L
    }
}
