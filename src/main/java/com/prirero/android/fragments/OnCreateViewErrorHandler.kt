/*
 * Handles a failed view load by recording the throwable as a metric, stopping the refresh spinner,
 * then telling the nav view to show its load error.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import common.Metrics
import common.NavView

 internal class OnCreateViewErrorHandler(private val fragment: ListNavFragment) {

 suspend operator fun invoke(it: FlowCollector<Any?>, t: Throwable) {
  Metrics.pushMetric(t)
  (NavView.dispatch(arrayOf<Any?>(fragment.navView), -1200280695, 1200280697, System.identityHashCode(fragment.navView)) as NavView.Views)
   .swipeRefreshLayout.isRefreshing = false
  fragment.navView.onLoadError()
 }

}
