package o

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the JSON text of each cached response, skipping responses without one. */
internal class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {

        // A null response, or one whose JSON is null, emits nothing downstream.
        value?.responseJson?.also { jsonText ->
            collector.emit(jsonText)
        }
    }
}
