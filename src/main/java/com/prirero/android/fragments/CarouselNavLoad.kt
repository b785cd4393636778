/*
 * Sends a POST request, then emits data from the response cache, keyed by path, params hash code
 * and current event id. In live mode, when the request returned a non-null result, it streams
 * database updates decoded as a slide list. Otherwise it emits the stored response once, parsed
 * with typeRef, or emits nothing if none is stored.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import o.ApiRepository

suspend fun <T: Any?> FlowCollector<T?>.loadCarouselNav(
    isLiveMode: Boolean,
    api: ApiRepository,
    path: String,
    params: Map<*,*>,
    typeRef: TypeReference<T?>,
    headers: Map<String?, String?>?
) {

    val networkCall = try {
        api.request(
            "POST",
            path,
            params as MutableMap<String?, Any?>?,
            headers,
            isLiveMode
        )
    } catch (t: Throwable) {
        // Rethrows cancellation so the coroutine still stops; any other failure becomes null and
        // leads to the cached branch.
        if (t is CancellationException) throw t
        null
    }

    if (isLiveMode && networkCall != null) {

        api.run {

            // distinctUntilChanged skips emissions when the stored response is unchanged between
            // database notifications.
            val slideArrayByteArrayFlow = database.dao().getResponseFlow(
                path,
                params.hashCode(),
                currentEvent?.appEIDPID ?: ""
            ).distinctUntilChanged()


            val slideArrayJsonFlow = CachedResponseJsonFlow(slideArrayByteArrayFlow)
            val slideDecodedAsListOfPrireRoSlides = JsonDecodingFlowB(slideArrayJsonFlow, SlideListTypeTokenD())
            // Decoding runs on the repository's dispatcher, and emitAll suspends until that flow
            // completes.
            emitAll(slideDecodedAsListOfPrireRoSlides.flowOn(dispatcher))

        }

    } else {

        val cache = api.database.dao().getResponse(
                path,
                params.hashCode(),
                api.currentEvent?.appEIDPID ?: ""
            ) ?: return // if the cache does not exists, just do nothing

        val cachedJson = cache.responseJson
        val json = ApiRepository.mapper().readValue(cachedJson, typeRef)
        emit(json)
    }
}
