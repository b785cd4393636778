/*
 * Turns a flow of cached response rows into a flow of their JSON strings.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CachedResponseJsonFlow(
    private val flow: Flow<DBCachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each row is filtered by CachedResponseJsonCollector.
        flow.collect(CachedResponseJsonCollector(collector))
    }

}
