/*
 * Converts loader.dataSource.source into the type given by the type reference and emits the single
 * result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceConvertFlow(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<Any>
) {
    suspend fun collect(flowCollector: FlowCollector<Any>) {
        val objectMapper = ObjectMapperFactory.getMapper()
        // convertValue maps one object structure onto another without parsing text; a mismatch
        // throws to the collector.
        val `object` = objectMapper.convertValue<Any>(loader.dataSource.source, this.typeRef)
        flowCollector.emit(`object`)
    }
}
