/*
 * Adapts a collector of JSON strings: each string is parsed with the shared Jackson mapper into
 * typeRef's type and forwarded downstream.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class ReloadFlowMapper(
    private val collector: FlowCollector<Any>,
    private val typeRef: TypeReference<Any>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val result = ApiClient.jsonMapper().readValue(value, typeRef)
        collector.emit(result)
    }
}
