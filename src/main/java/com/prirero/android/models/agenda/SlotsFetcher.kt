/*
 * Fetches the endpoint's slot rows over the network, parses them with the supplied type reference,
 * and emits them to the collector in one call.
 */
package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class SlotsFetcher(
    private val client: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>?,
    private val cache: Boolean,
    private val typeRef: TypeReference<List<BaseAgendaRowInfo>>
) {
    suspend fun fetch(collector: FlowCollector<List<BaseAgendaRowInfo>>) {
        // The headers and the cache flag go straight to the client's GET request.
        val json = client.request("GET", endpoint, additionalHeaders = additionalHeaders, cache = cache)
        // The response's JSON text is parsed. Request and parse errors are not caught here.
        val data = ApiClient.objectMapper().readValue(json, typeRef)
        collector.emit(data)
    }
}
