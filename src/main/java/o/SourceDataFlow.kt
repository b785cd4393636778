/*
 * Emits exactly one value, the loader's current data source converted into responseType, without
 * any request or caching.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SourceDataFlow(
    private val sourceLoader: SourceLoader,
    private val responseType: TypeReference<*>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // convertValue maps the in-memory object directly rather than parsing text, and a shape
        // mismatch throws to the collector.
        sourceLoader.dataSource.source
            .let { source ->
                ObjectMapperFactory.getMapper().convertValue(source, responseType)
            }.let { collector.emit(it) }
    }

}
