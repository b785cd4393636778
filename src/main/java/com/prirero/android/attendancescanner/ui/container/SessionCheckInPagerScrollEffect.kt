/*
 * Suspending effect that scrolls the pager to the index fixed at construction; the coroutine scope
 * it receives is not used.
 */
package com.prirero.android.attendancescanner.ui.container

import kotlinx.coroutines.CoroutineScope
import shared.PagingState

/**
 * Scrolls the pager to the given page.
 */
internal class SessionCheckInPagerScrollEffect(
  private val pagerState: PagingState,
  private val index: Int
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    PagingState.scrollTo(pagerState, index)
  }
}
