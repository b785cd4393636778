/*
 * Clears the search: hides the keyboard if a controller was given, resets the presenter, then
 * empties the shared search text so the field shows nothing.
 */
package com.prirero.android.homefeed

import o.KeyboardController
import o.BlocksListPresenter
import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder

internal class CollapsingToolbarResetAction(
    private val callback: KeyboardController?,
    private val presenter: BlocksListPresenter,
    private val holder: BlocksListStateHolder
) : () -> Unit {
    override fun invoke() {
        callback?.hide()
        presenter.reset()
        holder.searchText.value = ""
    }
}
