/*
 * Parses each incoming JSON string with the shared object mapper and typeRef, then passes the
 * result to the wrapped collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import core.RemoteDataSource
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER")
internal class ResponseParsingCollector(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any?>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        value.let {
            // Parsing runs in the emitting coroutine, so a malformed string throws here and ends
            // collection.
            collector.emit(RemoteDataSource.converter.objectMapper().readValue(it, typeRef))
        }
    }
}
