/*
 * Emits one value: the loader's data source, converted by the shared Jackson mapper into the type
 * described by reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class ConvertSourceAction(
    private val loader: SourceLoader,
    private val reference: TypeReference<*>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // A conversion failure is thrown from convertValue before emit, so the collector then
        // receives nothing.
        collector.emit(
            ObjectMapperFactory.getMapper().convertValue(
                loader.dataSource.source,
                reference
            )
        )
    }
}
