package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that maps a [DBCachedResponse]'s responseJson by delegating to [collector].
 */
class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // Null rows and rows with no responseJson emit nothing, so downstream receives only
        // strings.
        value?.responseJson?.let { collector.emit(it) }
    }
}
