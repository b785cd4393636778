/*
 * Adapts an untyped flow to a typed one: each value is converted into T with the repository's
 * shared ObjectMapper and then forwarded downstream.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.AppScriptsRepository

class AppScriptsExecutorFlowMapCollector<T : Any>(
    private val collector: FlowCollector<T>,
    private val typeRef: TypeReference<T>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // The !! throws if no mapper is returned; a value Jackson cannot convert makes
        // convertValue throw, which ends the flow.
        val response = AppScriptsRepository.objectMapper()!!.convertValue(value, typeRef)
        collector.emit(response)
    }
}
