/*
 * Reports a slide-list flow's throwable, and matches the lambda shape that catch takes.
 */
package com.prirero.android.fragments

import common.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the errors thrown by a Flow.
 */
private class FlowErrorHandler : suspend FlowCollector<List<Map<String, Any>>>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Map<String, Any>>>, throwable: Throwable) {
        // Nothing is emitted, so the flow ends.
        ErrorReporter.report(throwable)
    }
}
