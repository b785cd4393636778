/*
 * Decodes each JSON string it receives into a block with the shared Jackson mapper and forwards
 * the result to the wrapped collector.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

internal class CachedBlockDecodingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val typeRef: TypeReference<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a String fails the cast and throws before anything is emitted.
        val block = ApiClient.jsonMapper.mapper().readValue(value as String, typeRef)
        collector.emit(block)
    }
}
