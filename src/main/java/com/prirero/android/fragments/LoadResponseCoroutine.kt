/*
 * Sends a POST through the loader, then answers from the local response cache, looked up by
 * endpoint, params hash and event id. With caching on and a returned key it keeps streaming each
 * distinct cached value; otherwise it reads the cache once.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import api.ApiLoader

internal class LoadResponseCoroutine(
  private val useCache: Boolean,
  private val loader: ApiLoader,
  private val endpoint: String,
  private val params: Map<String, Any>,
  private val reference: TypeReference<List<Map<String, Any>>>,
  private val headers: Map<String, Any>
) {

  suspend fun load(collector: FlowCollector<List<Map<String, Any>>>) {
    // Any request failure but cancellation yields a null key and falls back to a single cache read.
    val key = try {
      loader.request("POST", endpoint, params, headers, useCache)
    } catch (throwable: Throwable) {
      // Cancellation is rethrown so the coroutine stops instead of falling through to the cache
      // read.
      if (throwable is CancellationException) throw throwable
      null
    }
    // An event that is not set yet gives an empty id
    val appEIDPID = try {
      loader.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
      ""
    }
    if (useCache && key != null) {
      val listReference = ResponseListTypeReference()
      val dao = loader.database.dao()
      val responseFlow = dao.getResponseFlow(endpoint, params.hashCode(), appEIDPID)
        .distinctUntilChanged()
      val jsonParsingFlow = JsonParsingFlow(ResponseJsonFlow(responseFlow), listReference)
        .flowOn(loader.dispatcher)
      collector.emitAll(jsonParsingFlow)
    } else {
      val dao = loader.database.dao()
      // When nothing is cached, nothing is emitted.
      val cachedResponse = dao.getResponse(endpoint, params.hashCode(), appEIDPID) ?: return
      val parsedValue: List<Map<String, Any>> =
        ApiLoader.objectMapper().readValue(cachedResponse.responseJson, reference)

      collector.emit(parsedValue)
    }
  }
}
