/*
 * Maps a flow of nullable cached responses to their JSON strings, dropping nulls through a new
 * ResponseJsonCollector on each collect.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(ResponseJsonCollector(collector))
}
