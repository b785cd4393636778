/*
 * Maps a flow of cached response rows to their JSON strings on collect; rows without JSON produce
 * no emission.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(ResponseJsonCollector<Any?>(collector))
    }
}
