/*
 * Converts the source value held by the loader's data source into the type described by reference,
 * using the factory's mapper, and emits that single result.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class ListNavFragmentSourceLoad(
    private val loader: SourceLoader,
    private val reference: TypeReference<Any>,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val mappedJson = ObjectMapperFactory.getMapper()
            .convertValue<Any>(loader.dataSource.source, reference)

        collector.emit(mappedJson)
    }
}
