/*
 * Keyboard action handler that hides the keyboard when a controller exists, then runs the same
 * presenter search as CollapsingToolbarClickAction with the holder's current search text.
 */
package com.prirero.android.homefeed

import o.ActionScope
import o.KeyboardController
import o.BlocksListPresenter
import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder

internal class CollapsingToolbarSearchAction(
    private val callback: KeyboardController?,
    private val presenter: BlocksListPresenter,
    private val holder: BlocksListStateHolder
) : (ActionScope) -> Unit {
    override fun invoke(filters: ActionScope) {
        callback?.hide()
        BlocksListPresenter.search(presenter, holder.searchText.value)
    }
}
