/*
 * Emits a block's inline source data once, with no request or cache lookup. Jackson's convertValue
 * reshapes the data into the type described by typeRef.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.loadSource(
    sourceLoader: SourceLoader,
    typeRef: TypeReference<Any?>
) {
    // convertValue throws IllegalArgumentException when the source cannot be mapped to typeRef.
    ObjectMapperFactory.getMapper()
        .convertValue(sourceLoader.dataSource.source, typeRef).let { emit(it) }
}
