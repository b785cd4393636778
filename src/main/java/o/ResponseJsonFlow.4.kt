/*
 * Turns a flow of nullable cached rows into a flow of their JSON strings by collecting through
 * ResponseJsonCollector.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(
    private val flow: Flow<DBCachedResponse?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ResponseJsonCollector(collector))
    }
}
