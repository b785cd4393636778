package com.prirero.android.modules.feed

import com.fasterxml.jackson.core.type.TypeReference
import common.JsonMapping
import kotlinx.coroutines.flow.FlowCollector

/**
 * Jackson converts each value to the type given by typeRef before it reaches downstream.
 */
class TopLevelFeedBlockCreatorAddLoadPreviousButtonCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val typeRef: TypeReference<*>
) : FlowCollector<T> {
    // Converts each raw app script result to the requested type before passing it on
    override suspend fun emit(value: T) {
        downstream.emit(JsonMapping.getObjectMapper().convertValue(value, typeRef))
    }
}
