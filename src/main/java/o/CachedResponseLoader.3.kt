package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class CachedResponseLoader(
  private val signature: CacheHost,
  private val key: String
) {
  /**
   * Emits the first decoded cached list, or null if the query completes before any row carries
   * JSON.
   */
  suspend fun FlowCollector<Any?>.loadCached(e: Throwable?) {
    // The event is a lateinit property that may not be set yet
    val appEIDPID = try {
      signature.event.appEIDPID
    } catch (notInitialized: UninitializedPropertyAccessException) {
      ""
    }
    // Load the cached response stored in the db
    val responseFlow = signature
      .database
      .dao()
      .getResponseFlow(key = key, requestDate = 0, appEIDPID = appEIDPID)
      .distinctUntilChanged()
    val cachedTypeReference = MapListTypeReference()
    // flowOn runs the query and decoding on the host dispatcher, and firstOrNull cancels the query
    // after one value.
    val emitted = responseFlow
      .let { ResponseJsonFlow(it) }
      .let { JsonDecodingFlow(it, cachedTypeReference) }
      .flowOn(signature.dispatcher)
      .firstOrNull()
    emit(emitted)
  }

}
