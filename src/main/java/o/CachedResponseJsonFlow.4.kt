/*
 * Exposes a flow of cached responses as a flow of their JSON strings by collecting through
 * CachedResponseJsonCollector.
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
