/*
 * Exposes a loader's in-memory source as a single-value CalendarInfo flow, converting objects
 * directly instead of parsing JSON text.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The source is read when the flow is collected, not when this function is called.
 */
fun sourceCalendarFlow(loader: SourceLoader, typeRef: TypeReference<CalendarInfo>): Flow<CalendarInfo> =
    flow {
        // convertValue maps the object's structure onto CalendarInfo and throws
        // IllegalArgumentException if the shapes do not match.
        emit(ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef))
    }
