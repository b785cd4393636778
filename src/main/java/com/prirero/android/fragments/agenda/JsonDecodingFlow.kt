/*
 * Wraps a flow of JSON strings as a cold flow of CalendarInfo: each collect subscribes to upstream
 * and decodes every emitted string through JsonDecodingCollector.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JsonDecodingFlow<T : String?>(
    private val upstream: Flow<T>,
    private val typeRef: TypeReference<CalendarInfo>,
) : Flow<CalendarInfo> {
    override suspend fun collect(collector: FlowCollector<CalendarInfo>) =
        upstream.collect(JsonDecodingCollector(collector, typeRef))
}
