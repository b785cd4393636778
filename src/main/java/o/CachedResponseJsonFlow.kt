/*
 * Turns a flow of nullable cached responses into their JSON strings, skipping nulls and entries
 * without a body.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedResponseJsonFlow(
    private val flow: Flow<DBCachedResponse?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(CachedResponseJsonCollector(collector))
    }
}
