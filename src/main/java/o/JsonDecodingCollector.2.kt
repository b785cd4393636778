/*
 * Decodes each upstream JSON string into a list of string-keyed maps with the shared CacheHost
 * object mapper, then forwards it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class JsonDecodingCollector<T>(
  private val collector: FlowCollector<List<Map<String, Any>>>,
  private val reference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // A value that is not a String throws ClassCastException here and ends the collection.
    value
      .let { it as String }
      .let { CacheHost.objectMapper().readValue(it, reference) }
      .let { collector.emit(it) }
  }
}
