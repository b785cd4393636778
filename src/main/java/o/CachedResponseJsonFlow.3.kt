package o

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a flow of cached responses to their JSON text. */
internal class CachedResponseJsonFlow(
    private val flow: Flow<DBCachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect subscribes to the source again; responses without JSON are dropped.
        flow.collect(
            CachedResponseJsonCollector(collector)
        )
    }
}
