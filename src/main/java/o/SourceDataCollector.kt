/*
 * Emits the loader's data source once, converted to the requested type by the factory's object
 * mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceDataCollector(
    private val sourceLoader: SourceLoader,
    private val targetType: TypeReference<*>
) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        ObjectMapperFactory.getMapper()
            .convertValue(sourceLoader.dataSource.source, targetType)
            .let { emit(it) }
    }
}
