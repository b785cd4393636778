/*
 * Emits one model converted from the loader's data source by the factory's mapper. The work runs
 * only when the flow is collected, so conversion errors surface there.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public inline fun convertSourceFlow(
    item: SourceLoader,
    typeRef: TypeReference<Any?>,
): Flow<Any?> =
    flow {
        val objectMapper = ObjectMapperFactory.getMapper()
        val model = objectMapper
            .convertValue(item.dataSource.source, typeRef)
        emit(model)
    }
