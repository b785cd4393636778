/*
 * Loads one cached response for a key and emits it. Database rows are deduplicated, reduced to
 * their JSON, and parsed into map lists on the loader's dispatcher, and only the first parsed
 * value is taken.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<List<Map<String, Any?>>?>.loadResponse(
    signature: CachedResponseLoader,
    key: String,
) {
    val appEid = signature.event?.appEIDPID ?: ""
    val flow =
        signature.database
            .dao()
            .getResponseFlow(key, 0, appEid)
            .distinctUntilChanged()
            .let(::ResponseJsonFlow)
            .let { flow ->
                ParsedResponseFlow(flow, MapListTypeReference())
            }.flowOn(signature.dispatcher)

    // Null rows are dropped upstream, so this waits for a row with JSON. Null is emitted only if
    // the source completes without one.
    emit(flow.firstOrNull())
}
