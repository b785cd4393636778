/*
 * Forwards the responseJson of each cached-response row, skipping null rows and rows whose
 * responseJson is null.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(
    private val collectorB: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.let {
            collectorB.emit(it)
        }
    }
}
