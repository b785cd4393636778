package com.prirero.android.homefeed

import kotlinx.coroutines.CoroutineScope
import o.FocusRequester
import o.MutableState

internal class HomeFeedComposeFragmentTopBar41(
    private val focusRequester: FocusRequester,
    private val searchVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The field carrying focusRequester is composed only while search is visible, so focus is
        // requested only then.
        if (HomeFeedComposeFragment.isSearchVisible(searchVisible)) {
            focusRequester.findFocusTarget(FocusRequester.RequestFocusAction.INSTANCE)
        }
    }
}
