package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.PrireRoRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ListNavFragmentLoad10(
    private val cache: Boolean,
    private val repository: PrireRoRepository,
    private val url: String,
    private val body: Map<*, *>,
    private val typeReference: TypeReference<Any>,
    private val headers: Map<*, *>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Any request failure other than cancellation is swallowed as null, so the code falls back
        // to reading whatever row the local DB already holds.
        val cachedJson = try {
            repository.request("POST", url, body, headers, cache)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            null
        }

        // The cached flow is used only when caching is on and the request succeeded. emitAll
        // suspends until the DB flow completes, so the return only runs after that.
        if (cache && cachedJson != null) {
            val eid = repository.event?.appEIDPID ?: ""
            val responseType = typeReference

            // keep emitting whatever the local DB holds for this request
            collector.emitAll(
                repository.database.dao()
                    .getResponseFlow(url, body.hashCode(), eid)
                    .distinctUntilChanged()
                    .filterNotNull()
                    .map { PrireRoRepository.objectMapper().readValue<Any>(it.responseJson, responseType) }
                    .flowOn(repository.dispatcher),
            )

            return
        }

        // Without caching the fresh response is the result.
        if (cachedJson != null) {
            collector.emit(PrireRoRepository.objectMapper().readValue<Any>(cachedJson, typeReference))
            return
        }

        val eid = repository.event?.appEIDPID ?: ""

        // read from local DB (will be null if missing)
        val dbAnalytic = repository.database.dao().getResponse(
            url,
            body.hashCode(),
            eid,
        ) ?: return

        val localJson: Any = PrireRoRepository.objectMapper()
            .readValue<Any>(dbAnalytic.responseJson, typeReference)

        collector.emit(localJson)
    }
}
