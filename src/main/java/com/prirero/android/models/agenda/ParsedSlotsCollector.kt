/*
 * Adapts a typed collector so it accepts JSON strings, parsing each one before passing it on.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class ParsedSlotsCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A parse failure is not caught, so it propagates to the emitter.
        val data = ApiClient.objectMapper().readValue(value, typeRef)
        collector.emit(data)
    }
}
