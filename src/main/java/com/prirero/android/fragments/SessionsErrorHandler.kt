/*
 * Handles a failed session flow by logging the error, then hiding the tabs error view and showing
 * the empty state.
 */
package com.prirero.android.fragments

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import common.ErrorReporter

private class SessionsErrorHandler(
    private val fragment: SessionsNavFragment
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        ErrorReporter.log(error)
        // If the fragment has no view, only the logging takes place.
        val view = fragment.navView ?: return
        if (view.tabsBinding().tabsErrorView != null) {
            view.tabsBinding().tabsErrorView.visibility = View.GONE
        }
        fragment.navView?.showEmptyState()
    }
}
