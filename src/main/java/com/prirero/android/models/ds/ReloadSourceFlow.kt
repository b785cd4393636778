/*
 * Converts the loader's source data to typeRef's type with the factory mapper, without going
 * through JSON text, and emits it once.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.reloadFromSource(
    sourceInstance: SourceLoader,
    typeRef: TypeReference<Any>
) {
    val mapper = ObjectMapperFactory.getMapper()
    val result = mapper.convertValue(sourceInstance.dataSource.source, typeRef)

    emit(result)
}
