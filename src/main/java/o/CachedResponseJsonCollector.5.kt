/*
 * Forwards the responseJson of each cached response to the wrapped collector, and skips null
 * responses and null JSON.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { json ->
            collector.emit(json)
        }
    }
}
