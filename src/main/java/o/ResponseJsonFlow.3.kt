package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A derivative flow that reduces a [Flow] of [DBCachedResponse] down to its responseJson
 */
class ResponseJsonFlow(private val source: Flow<DBCachedResponse?>) : Flow<String> {
    /**
     * Every collect collects source again; entries without responseJson are skipped, not emitted.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CachedResponseJsonCollector(collector))
    }
}
