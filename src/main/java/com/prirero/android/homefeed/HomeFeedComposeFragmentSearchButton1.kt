/*
 * Click handler for the search button: when hasText is true and the query is non-empty, it clears
 * the view model search and empties the query. Otherwise it hides the keyboard, but only if
 * hasText is true, and then calls onClose. With text entered, a close needs two clicks.
 */
package com.prirero.android.homefeed

import o.KeyboardController
import o.SnapshotState

internal class HomeFeedComposeFragmentSearchButton1(
    private val hasText: Boolean,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
    private val keyboardController: KeyboardController?,
    private val onClose: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        if (hasText && ((holder.query as SnapshotState).getValue() as String).isNotEmpty()) {
            fragment.viewModel.clearSearch()
            holder.query.setValue("")
        } else {
            if (hasText) {
                keyboardController?.hide()
            }
            onClose()
        }
    }
}
