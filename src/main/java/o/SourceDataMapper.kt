/*
 * Converts the loader's data source object into a string-keyed map with the factory's object
 * mapper and emits it once. No JSON text is read; the mapper converts the object directly.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceDataMapper(
    private val loader: SourceLoader,
    private val reference: TypeReference<Map<String, Any?>>
) {
    suspend operator fun invoke(collector: FlowCollector<Map<String, Any?>>) {
        // A value the mapper cannot convert makes convertValue throw, so nothing is emitted.
        val map =
            ObjectMapperFactory.getMapper()
                .convertValue(loader.dataSource.source, reference)
        collector.emit(map)
    }
}
