/*
 * Receives a decoded block list, stores it on the fragment, and rebuilds the view with the bundle
 * captured at construction.
 */
package com.prirero.android.fragments

import android.os.Bundle
import com.prirero.android.models.block.BlockInfo

class BlockListUpdater(
    private val fragment: BlocksNavFragment,
    private val bundle: Bundle
) : (List<BlockInfo<*, *>>) -> Unit {

    override fun invoke(t: List<BlockInfo<*, *>>) {
        // Stored first, so setupView receives this same list through fragment.blocks.
        fragment.blocks = t
        fragment.setupView(fragment.blocks, bundle)
    }
}
