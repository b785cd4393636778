/*
 * Takes the stored JSON text from each cached response and passes it on.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // A null response or a null responseJson is dropped, so downstream only gets non-null
        // strings.
        value?.responseJson?.also { json ->
            collector.emit(json)
        }
    }
}
