/*
 * Emits the loader's dataSource.source converted into typeRef's type with Jackson convertValue,
 * which maps objects in memory rather than parsing JSON text; conversion errors propagate.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T: Any?> FlowCollector<T?>.emitSourceJson(
    it: SourceLoader,
    typeRef: TypeReference<T?>
) {
    val sourceJson = it.dataSource.source

    emit(
        ObjectMapperFactory.getMapper().convertValue(
            sourceJson,
            typeRef
        )
    )
}
