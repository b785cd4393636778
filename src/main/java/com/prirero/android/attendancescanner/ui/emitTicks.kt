/*
 * Turns a flow into a ticker: one Unit after initialDelay milliseconds, then another every period
 * milliseconds.
 */
package com.prirero.android.attendancescanner.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Unit>.emitTicks(initialDelay: Long, period: Long) {
    delay(initialDelay)
    // After initial delay always emit
    emit(Unit)
    // The loop has no exit of its own; only cancellation of the collecting coroutine ends it.
    while (true) {
        delay(period)
        emit(Unit)
    }
}
