/*
 * Converts the loader's in-memory data source into the type described by the given reference. It
 * then emits that single value into the collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SessionsNavConvertEmitter(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>
) {

    suspend fun emitConverted(collector: FlowCollector<Any?>) {
        // convertValue maps an existing object graph and does not parse JSON text.
        val value = ObjectMapperFactory.getMapper()
            .convertValue(loader.dataSource.source, reference)
        collector.emit(value)
    }
}
