/*
 * Value-change handler that writes each new string straight into the holder's searchText state,
 * which the search and reset actions read.
 */
package com.prirero.android.homefeed

import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder

internal class CollapsingToolbarTextAction(
    private val holder: BlocksListStateHolder
) : (String) -> Unit {
    override fun invoke(s: String) {
        holder.searchText.value = s
    }
}
