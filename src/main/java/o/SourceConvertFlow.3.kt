/*
 * Emits one value per collection: loader.dataSource.source converted by Jackson's convertValue
 * into the type given by typeRef, read afresh each time the flow is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SourceConvertFlow(
    private val loader: SourceLoader,
    private val typeRef: TypeReference<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        ObjectMapperFactory.getMapper().convertValue(loader.dataSource.source, typeRef).let { collector.emit(it) }
    }
}
