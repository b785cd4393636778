/*
 * Click handler that runs a search on the presenter with whatever text the holder's searchText
 * state holds at the moment of the click.
 */
package com.prirero.android.homefeed

import o.BlocksListPresenter
import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder

internal class CollapsingToolbarClickAction(
    private val presenter: BlocksListPresenter,
    private val holder: BlocksListStateHolder
) : () -> Unit {

    override fun invoke() {
        BlocksListPresenter.search(presenter, holder.searchText.value)
    }
}
