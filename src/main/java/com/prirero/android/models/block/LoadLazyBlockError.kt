package com.prirero.android.models.block

import common.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only logs the error; nothing is emitted to the collector.
 */
internal suspend inline fun FlowCollector<Any?>.handleLoadError(error: Throwable) {
    ErrorLogger.logError(error)
}
