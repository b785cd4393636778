/*
 * Recovers from a failed slot request by reading the endpoint's stored response from the local
 * database instead. handle ignores the error, parses at most one stored value, and forwards either
 * the rows or null to the collector.
 */
package com.prirero.android.models.agenda

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import core.ApiClient

internal class SlotsFallback(
    private val client: ApiClient,
    private val endpoint: String
) {
    // Emits the first cached response stored for the endpoint, or null if there is none
    suspend fun handle(collector: FlowCollector<List<BaseAgendaRowInfo>?>, e: Throwable) {
        // The scope is the session's appEIDPID only when useAppEidPid() is true; otherwise it is
        // empty.
        val scopeID = if (client.useAppEidPid()) client.session().appEIDPID else ""
        val typeRef = SlotListTypeReference()

        val response = client.database.dao().getResponseFlow(endpoint, 0, scopeID).distinctUntilChanged()
        // Reading and parsing run on client.ioContext() through flowOn.
        val flow: Flow<List<BaseAgendaRowInfo>> = flow {
            // Only the first stored value is read; a missing row or JSON emits nothing, so
            // firstOrNull gives null.
            response.take(1).collect {
                val json = it?.responseJson
                if (json != null) {
                    val rows = ApiClient.objectMapper().readValue(json, typeRef)
                    emit(rows)
                }
            }
        }.flowOn(client.ioContext())
        collector.emit(flow.firstOrNull())
    }
}
