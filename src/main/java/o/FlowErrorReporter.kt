/*
 * Module-internal: passes a flow throwable to ErrorReporter and emits nothing downstream.
 */
package o

import common.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorReporter {
    suspend fun handle(collector: FlowCollector<*>,
                       e: Throwable) {
        ErrorReporter.report(e)
    }
}
