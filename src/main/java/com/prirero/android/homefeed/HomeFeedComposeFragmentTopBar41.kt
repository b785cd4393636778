/*
 * Suspending effect body that requests focus through focusRequester only while searchVisible is
 * true. This lets a newly shown search field take input focus; when the field is hidden, it does
 * nothing.
 */
package com.prirero.android.homefeed

import kotlinx.coroutines.CoroutineScope
import o.FocusRequester
import o.MutableState
import o.SnapshotState

internal class HomeFeedComposeFragmentTopBar41(
    private val focusRequester: FocusRequester,
    private val searchVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if ((searchVisible as SnapshotState).getValue() as Boolean) {
            focusRequester.findFocusTarget(FocusRequester.RequestFocusAction.INSTANCE)
        }
    }
}
