/*
 * Adapts a collector of T into a collector of JSON strings: each string is decoded with the shared
 * Jackson converter using typeRef, then forwarded.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import common.ApiClient

import kotlinx.coroutines.flow.FlowCollector

internal class LoadJsonDecodingCollector<T> constructor(private val collector: FlowCollector<T>, private val typeRef: TypeReference<T>) :
    FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val value: T = ApiClient.jacksonConverter.readValue(value, typeRef)
        collector.emit(value)
    }
}
