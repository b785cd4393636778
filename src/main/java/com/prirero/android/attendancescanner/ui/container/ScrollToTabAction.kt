/*
 * Click handler that, when invoked, launches a coroutine in the given scope and passes the pager
 * state and fixed tab index to scrollToPageBlock, returning before that work completes.
 */
package com.prirero.android.attendancescanner.ui.container

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.TabPagerState

internal class ScrollToTabAction(
    private val scope: CoroutineScope,
    private val pagerState: TabPagerState,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            scrollToPageBlock(pagerState, index)
        }
    }
}
