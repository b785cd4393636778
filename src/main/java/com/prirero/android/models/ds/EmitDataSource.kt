/*
 * Converts the loader's data source to typeRef's type with the shared mapper and emits the result
 * once.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.emitDataSource(loader: SourceLoader, typeRef: TypeReference<Any>) {
    emit(ObjectMapperFactory.getMapper().convertValue<Any>(loader.dataSource.source, typeRef))
}
