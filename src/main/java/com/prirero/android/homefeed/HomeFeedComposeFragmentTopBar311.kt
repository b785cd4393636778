package com.prirero.android.homefeed

import o.MutableState

internal class HomeFeedComposeFragmentTopBar311(
    private val searchVisible: MutableState<Boolean>,
) : Function0<Unit> {
    /**
     * Flips visibility on each call, so one button both opens and closes search.
     */
    override fun invoke() {
        HomeFeedComposeFragment.setSearchVisible(
            searchVisible,
            !HomeFeedComposeFragment.isSearchVisible(searchVisible)
        )
    }
}
