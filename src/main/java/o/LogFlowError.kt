/*
 * Forwards any throwable passed in to ErrorReporter's logException for reporting.
 */
package o

import common.ErrorReporter.logException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<*>.logFlowError(e: Throwable) {
    logException(e)
}
