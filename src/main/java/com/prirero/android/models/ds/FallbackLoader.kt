/*
 * Falls back to the local response cache by reducing cached rows for the endpoint to their JSON
 * text, parsing that into T and handing the first result to the caller's collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import common.RemoteApi

class FallbackLoader<T>(
    private val api: RemoteApi,
    private val endpoint: String,
    private val typeRef: TypeReference<T>,
){
    // Emits the first cached response for the endpoint, parsed, when the load fails
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable){
        val eid = if(api.isEventScoped()) {
            api.config().appEIDPID
        } else ""
        // ResponseJsonCollector drops rows without JSON before ParsedCollector parses them, and
        // flowOn moves the query and the parsing onto the API dispatcher.
        val parsed = api.database().dao().getResponseFlow(endpoint, 0, eid)
            .distinctUntilChanged()
            .let{ upstream -> flow<Any?> { upstream.collect(ResponseJsonCollector<Any?>(this)) } }
            .let{ upstream -> flow<Any?> { upstream.collect(ParsedCollector(this, typeRef)) } }
            .flowOn(api.dispatcher())
        // Only one value is taken, and a flow that ends empty yields null.
        collector.emit(
            parsed
                .firstOrNull()
        )
    }
}
