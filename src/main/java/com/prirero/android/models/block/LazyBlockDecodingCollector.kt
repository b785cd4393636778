/*
 * Decodes each incoming JSON string into a block with the shared Jackson mapper and passes it to
 * the wrapped collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class LazyBlockDecodingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Input that is not a String fails the cast and throws.
        val block = ApiClient.jsonMapper.mapper().readValue(value as String, typeRef)
        collector.emit(block)
    }
}
