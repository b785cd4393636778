/*
 * Wraps a flow collector so each emitted value is converted by the repository's object mapper to
 * the given type before being forwarded.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import common.AppScriptsRepository
import kotlinx.coroutines.flow.FlowCollector

private class ConvertingFlowCollector(private val collector: FlowCollector<Any>, private val typeRef: TypeReference<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) = collector.emit(AppScriptsRepository.objectMapper.convertValue(value, typeRef))
}
