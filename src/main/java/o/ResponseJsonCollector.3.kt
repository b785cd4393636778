/*
 * Passes on the JSON text of each cached row, skipping null rows and rows whose responseJson is
 * null.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { responseJson ->
            collector.emit(responseJson)
        }
    }
}
