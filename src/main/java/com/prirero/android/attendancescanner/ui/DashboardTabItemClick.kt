/*
 * Click handler for a dashboard tab: it launches a coroutine in scope that scrolls pagerState to
 * index and returns before the scroll finishes.
 */
package com.prirero.android.attendancescanner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.setRumEventMapperdd_sdk_android_release

private class DashboardTabItemClick(
    private val scope: CoroutineScope,
    private val pagerState: setRumEventMapperdd_sdk_android_release,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        scope.launch { scrollPagerToIndex(pagerState, index) }
    }
}
