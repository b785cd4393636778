package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Posts the request; with caching enabled and a successful request, emits the cached response and its updates,
 * otherwise emits the stored response once
 */
internal suspend fun FlowCollector<Any>.loadCachedOrRemote(loadCached: Boolean, loader: ApiClient, url: String, bodyWithRequiredParams: Map<String, Any?>, typeRef: TypeReference<Any>, additionalHeaderParams: Map<String, Any?>) {
    // Any exception from the request but cancellation is swallowed and treated as a failed request,
    // falling back to the stored response.
    val loadCachedRemote = runCatching {
        loader.request("POST", url, bodyWithRequiredParams, additionalHeaderParams, loadCached)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()

    // caching disabled or request failed - no subscription to cache updates
    if (!loadCached || loadCachedRemote == null) {

        // Same key expression as the subscription path below; keep both in step.
        val appEID = if (loader.isLoggedIn) loader.session.getAppEIDPID() else ""

        // load stored response one time
        val response = loader.database.dao()
            .getResponse(url, bodyWithRequiredParams.hashCode(), appEID)
        // No stored row: nothing is emitted.
        response ?: return

        val any = ApiClient.jacksonConverter.readValue<Any>(response.responseJson, typeRef)
        return emit(any)
    }

    // load cached response and subscribe to changes
    return emitAll(loader.database.dao().getResponseFlow(url, bodyWithRequiredParams.hashCode(), if (loader.isLoggedIn) loader.session.getAppEIDPID() else "").distinctUntilChanged().mapNotNull { it?.responseJson }
        .map {
            // Decoding runs on the loader's dispatcher, since flowOn applies to the upstream map.
            ApiClient.jacksonConverter.readValue(it, typeRef)
        }.flowOn(loader.dispatcher))
}
