/*
 * Logs any throwable passed in as a message prefixed with "Error".
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<*>.ErrorLogCollector(e: Throwable){
    "Error $e".logMessage()
}
