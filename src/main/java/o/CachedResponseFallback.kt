/*
 * Emits one cached response map for an event: cached rows are turned into JSON text and parsed on
 * the repository's dispatcher, and only the first result reaches the collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class CachedResponseFallback(
    private val `$this`: EventRepository,
    private val eventId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Map<String, Any?>?>, cause: Throwable) {
        // currentEvent is lateinit; fall back to an empty id while it is unset
        val appEIDPID = try {
            `$this`.currentEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val typeReference = ResponseMapTypeReference()

        // Consecutive identical rows are dropped before their JSON is extracted and parsed.
        val flow = `$this`.database.dao().getResponseFlow(eventId, 0, appEIDPID)
            .distinctUntilChanged()
            .let { ResponseJsonFlow(it) }
            .let { ReadValueFlow(it, typeReference) }
            .flowOn(`$this`.dispatcher)

        // firstOrNull stops after the first parsed map and yields null if the flow ends with no
        // value.
        collector.emit(flow.firstOrNull())
    }
}
