/*
 * Unwraps cached response rows into their JSON text and passes it to a downstream string
 * collector.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        val json = value?.responseJson
        // Null rows and rows with null JSON emit nothing.
        if (json != null) {
            collector.emit(json)
        }
    }
}
