/*
 * Forwards each non-null value to a string collector as DBCachedResponse.responseJson; null values
 * or null JSON emit nothing.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value
            ?.let { it as DBCachedResponse }
            ?.responseJson
            ?.let { collector.emit(it) }
    }
}
