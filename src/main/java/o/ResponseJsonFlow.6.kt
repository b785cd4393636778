/*
 * Turns a flow of possibly null cached responses into a flow of their JSON strings. Its output
 * type matches the input that DecodingFlow and JsonMapFlow take.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(
    private val source: Flow<DBCachedResponse?>
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>)
    = source.collect(
        ResponseJsonCollector(collector)
    )
}
