/*
 * Wraps a flow of JSON strings so that each collection decodes every string into a list of
 * string-keyed maps, through JsonDecodingCollector and the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JsonDecodingFlow(
  private val flow: Flow<String>,
  private val reference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {
  override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
    flow.collect(JsonDecodingCollector(collector, reference))
  }
}
