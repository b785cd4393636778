package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream must emit DBCachedResponse or null, or the cast throws.
 */
class ResponseJsonCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    // Forwards the cached JSON body; missing responses or bodies are skipped.
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)
            ?.responseJson
            ?.let { collector.emit(it) }
    }
}
