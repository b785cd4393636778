/*
 * Parses each incoming JSON string into T with the shared object mapper and emits the result to
 * the wrapped collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient as ApiLoader

internal class JsonParsingCollector<T>(private val collector: FlowCollector<T>,
                                       private val reference: TypeReference<T>
): FlowCollector<String> {
  override suspend fun emit(value: String) {
    // Malformed JSON throws here, ending the collection.
    val parsedValue: T = ApiLoader.objectMapper().readValue(value, reference)
    collector.emit(parsedValue)
  }
}
