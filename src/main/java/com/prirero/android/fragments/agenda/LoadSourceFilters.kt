/*
 * Emits one list of filter categories converted directly from the data source's in-memory source
 * object, with no JSON text parsing or network call.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun SourceLoader.loadSourceFilters(typeRef: TypeReference<List<FilterCategory>>): Flow<List<FilterCategory>> =
    flow {

        emit(ObjectMapperFactory.getMapper().convertValue(dataSource.source, typeRef))
    }
