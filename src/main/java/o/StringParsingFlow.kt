/*
 * Nothing runs until collect. Then every string from the source flow is parsed into a list of
 * maps, and a bad string stops collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringParsingFlow(
    private val flow: Flow<String>,
    private val typeRef: TypeReference<List<Map<String, Any?>>>,
) : Flow<List<Map<String, Any?>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) =
        flow.collect(StringParsingCollector(collector, typeRef))
}
