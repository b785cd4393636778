package com.prirero.android.models.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import core.AgendaDataService
import core.CrashReporter

class MasterAgendaRowInfo {
    private suspend fun FlowCollector<List<BaseAgendaRowInfo>>.loadFromSource(
        sourceLoader: SourceLoader,
        typeRef: TypeReference<List<BaseAgendaRowInfo>>
    ) {
        val slotList = ObjectMapperFactory.getMapper().convertValue(
            sourceLoader.dataSource.source, typeRef
        )
        emit(slotList)
    }

    private suspend fun FlowCollector<List<BaseAgendaRowInfo>>.loadSlots(
        cache: Boolean, dataService: AgendaDataService, endpoint: String, bodyWithRequiredParams: Map<String, Any>,
        typeRef: TypeReference<List<BaseAgendaRowInfo>>, additionalHeaders: Map<String, String>? = null
    ) {
        // A failed request yields null and falls back to the stored response below
        val requestJson = runCatching {
            dataService.request(
                "POST", endpoint, bodyWithRequiredParams, additionalHeaders, cache
            )
        }.getOrNull()
        // Only a successful cached request switches to the live stored-response stream. Otherwise
        // one stored lookup is made, and nothing is emitted when none exists.
        if (cache && requestJson != null) {
            val eventCode = if (dataService.usesAppEid()) dataService.appInfo().getAppEIDPID() else ""
            // Map hashCode sums its entries' hashes, so the same parameters give the same key
            // whatever their order.
            val requestHash = bodyWithRequiredParams.hashCode()
            val cachedData = dataService.database().dao()
                .getResponseFlow(endpoint, requestHash, eventCode)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
            val response = cachedData.map {
                AgendaDataService.jacksonConverter.readValue(it, SlotListTypeReference())
            }.flowOn(dataService.dispatcher())
            emitAll(response)
        } else {
            val eventCode = if (dataService.usesAppEid()) dataService.appInfo().getAppEIDPID() else ""
            val dataHash = bodyWithRequiredParams.hashCode()
            dataService.database().dao().getResponse(endpoint, dataHash, eventCode)?.let { response ->
                emit(
                    AgendaDataService.jacksonConverter.readValue(
                        response.responseJson, typeRef
                    )
                )
            }
        }
    }

    private fun FlowCollector<List<BaseAgendaRowInfo>>.reportLoadError(e: Throwable) =
            CrashReporter.report(e)

    private class SlotListTypeReference : TypeReference<List<BaseAgendaRowInfo>>()
}
