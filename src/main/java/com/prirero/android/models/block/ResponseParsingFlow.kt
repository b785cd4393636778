/*
 * Turns a flow of JSON strings into a flow of parsed values. Every collection wraps the caller's
 * collector in a parsing collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
internal class ResponseParsingFlow<T>(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<Any?>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // The unchecked cast lets parsed Any? values reach a collector of T with no type check at
        // this point.
        flow.collect(ResponseParsingCollector(collector as FlowCollector<Any?>, typeRef))
    }
}
