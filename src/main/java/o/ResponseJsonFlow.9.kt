/*
 * Maps a flow of cached responses to their JSON strings on each collect, dropping null responses
 * and responses with null JSON.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(
        private val flow: Flow<DBCachedResponse?>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(ResponseJsonCollector(collector))
}
