/*
 * Performs a GET request and emits its body parsed by the shared mapper into typeRef's type;
 * request or parse failures propagate to the caller.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.ApiRepository

suspend fun <T: Any?> FlowCollector<T?>.emitGetJson(
    api: ApiRepository,
    path: String,
    headers: Map<String?, String?>?,
    isLiveMode: Boolean,
    typeRef: TypeReference<T?>
) {

    val json = api.request("GET", path, null, headers, isLiveMode)
    val m = ApiRepository.mapper().readValue(json, typeRef)
    emit(m)

}
