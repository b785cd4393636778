package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

// Forwards only cached responses that carry a JSON body.
class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
    /**
     * Null input or null responseJson is dropped silently; empty strings still pass through.
     */
    override suspend fun emit(cachedResponse: DBCachedResponse?) {
        cachedResponse
            ?.responseJson
            ?.let { collector.emit(it) }
    }
}
