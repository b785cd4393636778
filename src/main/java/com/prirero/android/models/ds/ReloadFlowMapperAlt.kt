/*
 * Parses each incoming JSON string with the shared Jackson mapper into typeRef's type and emits
 * the result to the wrapped collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class ReloadFlowMapperAlt2(
    private val collector: FlowCollector<Any>,
    private val typeRef: TypeReference<Any>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val result = ApiClient.jsonMapper().readValue(value, typeRef)
        collector.emit(result)
    }
}
