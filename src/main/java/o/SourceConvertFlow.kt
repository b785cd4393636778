/*
 * Emits the loader's current data-source value once, converted to T by the shared mapper.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun <T> FlowCollector<T?>.emitConvertedSource(loader: SourceLoader, typeRef: TypeReference<T>) {
    val cached = loader.dataSource.source

    // Jackson convertValue maps the value in memory without writing JSON text.
    val converted: T = ObjectMapperFactory.getMapper().convertValue(cached, typeRef)

    emit(converted)
}
