/*
 * Sends a block load failure to ErrorReporter and emits nothing to the collector.
 */
package com.prirero.android.models.block

import common.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<Any?>.handleLoadError(error: Throwable) {
    ErrorReporter.logError(error)
}
