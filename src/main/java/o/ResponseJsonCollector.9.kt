/*
 * Forwards only the responseJson text of each cached response and drops both null rows and null
 * JSON.
 */
package o

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonCollector<T>(
  private val collector: FlowCollector<String>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    (value as DBCachedResponse?)?.responseJson?.let { collector.emit(it) }
  }
}
