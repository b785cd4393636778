package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonCollector(
        private val collector: FlowCollector<String>,
) : FlowCollector<Any?> {

    // Missing responses and responses without JSON are skipped.
    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
