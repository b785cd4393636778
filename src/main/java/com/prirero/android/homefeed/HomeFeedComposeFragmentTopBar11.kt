/*
 * Value-change callback for the search field that stores each edit in the holder's query state.
 */
package com.prirero.android.homefeed

internal class HomeFeedComposeFragmentTopBar11(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        holder.query.setValue(p1)
    }
}
