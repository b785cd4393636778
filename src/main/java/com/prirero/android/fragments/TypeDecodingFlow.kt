/*
 * Wraps a source flow so that each collected value goes through TypeDecodingCollector. That
 * collector casts the value to a JSON string and decodes it with typeRef before emitting.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeDecodingFlow(
    private val sourceFlow: Flow<Any?>,
    private val typeRef: TypeReference<*>
) : Flow<List<BlockInfo<*, *>>> {

    /**
     * The unchecked cast lets decoded values reach cFunc untyped; they match List<BlockInfo<*, *>>
     * only when typeRef describes that type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(cFunc: FlowCollector<List<BlockInfo<*, *>>>) =
        sourceFlow.collect(
            TypeDecodingCollector(cFunc as FlowCollector<Any?>, typeRef)
        )
}
