package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Fetches from the store and transforms the JSON data into a Map.
 */
class CachedResponseLoader(private val signature: CachedResponseStore, private val requestId: String) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Map<String, Any?>?>, cause: Throwable?) {
        // An event that has not been set yet leaves the id empty
        val deviceName = try {
            signature.signature.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        val cachedResponseFlow = signature.database.dao().getResponseFlow(
            requestId,
            0,
            deviceName
        ).distinctUntilChanged()

        val jsonFlow: Flow<String?> = ResponseJsonFlow(cachedResponseFlow)

        // The database query and the parsing run on the store's context.
        val mapFlow = MapParsingFlow(jsonFlow, MapTypeReference()).flowOn(signature.coroutineContext)
        // Emits only the first parsed map, then cancels the source; if it completes with no JSON,
        // null is emitted.
        collector.emit(mapFlow.firstOrNull())
    }
}
