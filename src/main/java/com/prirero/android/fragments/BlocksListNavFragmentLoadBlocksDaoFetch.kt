/*
 * Wraps a loader's in-memory data source in a cold flow emitting one typed value, with no network
 * or database call.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits the loader's data source converted to the requested type. */
internal fun <T> loadBlocksFromSource(
    blocksSource: SourceLoader,
    reference: TypeReference<T>
): Flow<T> = flow {
    // Conversion runs on collection; a type mismatch throws from the flow.
    val dataSourceValue = ObjectMapperFactory.getMapper().convertValue(
            blocksSource.dataSource.source,
            reference
    )
    emit(dataSourceValue)
}
