/*
 * Server-call helpers for EventRepository. Most wrap an apiService call in networkCall, which
 * turns both responses and thrown exceptions into a NetworkResult and rethrows only cancellation.
 * POST bodies pass through present so that entries with null values are dropped. StopWatchingCall
 * calls the service directly, so its failures reach the caller. ReactionRowsToJson unwraps an
 * answer into the JSON kept in the cache.
 */
package app

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Response

/** The server calls of EventRepository: each answers Success with the body, or Error with the HTTP code. */
internal suspend fun <T> networkCall(request: suspend () -> Response<T>): NetworkResult<T> = try {
    val response = request()
    // A successful response with a null body makes !! throw, and that ends up as an Error without
    // an HTTP code.
    if (response.isSuccessful) NetworkResult.Success(response.body()!!)
    else NetworkResult.Error(IOException(response.errorBody()?.string()), response.code())
} catch (e: CancellationException) {
    // Cancellation is rethrown so a cancelled coroutine is not reported as a failed request.
    throw e
} catch (e: Exception) {
    NetworkResult.Error(e)
}

/**
 * For example {"a": 1, "b": null} becomes {"a": 1}. The !! cannot fail after the filter.
 */
private fun Map<String, Any?>.present(): Map<String, Any> = filterValues { it != null }.mapValues { it.value!! }

suspend fun <R> RoomDatabase.inTransaction(block: suspend () -> R): R = withTransaction(block)

internal suspend fun StopWatchingCall(repository: EventRepository, liveStreamId: String) {
    val event = repository.activeEvent
    // Not wrapped in networkCall: an exception from postAction reaches the caller, and its result
    // is discarded.
    repository.apiService.postAction(event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$liveStreamId/stop-watching")
}

internal suspend fun RequestWithQueryCoroutine(repository: EventRepository, endpoint: String, headers: Map<String, String>) =
    networkCall { repository.apiService.getRequest(endpoint, headers) }

/**
 * A null body is sent as an empty map.
 */
internal suspend fun RequestWithHeadersCoroutine(
    repository: EventRepository, endpoint: String, body: Map<String, Any?>?, headers: Map<String, String>
) = networkCall { repository.apiService.postResponse(endpoint, body.orEmpty().present(), headers) }

/** The rows of the answer's "response" (or the answer itself), flattened, as the JSON that the cache keeps. */
internal fun ReactionRowsToJson(rows: Map<String, Any>, repository: EventRepository): String {
    val response = rows["response"] ?: rows
    // For example {"response": {"rows": [..]}} yields the row list, {"response": {"x": 1}} yields
    // {"x": 1}, and a map without "response" is used whole.
    val data = if (response is Map<*, *> && response["rows"] is List<*>) response["rows"] else response
    // Only a list is flattened. Anything else is written as it is.
    return EventRepository.jsonMapper.writeValueAsString(if (data is List<*>) EventRepository.flattenRows(data) else data)
}

/**
 * A null param is built as an empty map.
 */
internal suspend fun ExecuteRequestCall(repository: EventRepository, apiHost: String, param: Any?, headers: Map<String, Any>) =
    networkCall { repository.apiService.postResponse(apiHost, repository.buildParams(param ?: emptyMap<String, Any>()).present(), headers) }

internal suspend fun SubmitFormCall(repository: EventRepository, url: String, headers: Map<String, Any>) =
    networkCall { repository.apiService.postResponse(url, emptyMap(), headers) }

internal suspend fun SessionRequestCall(repository: EventRepository, url: String, headers: Map<String, Any>) =
    networkCall { repository.apiService.getRequest(url, headers) }

internal suspend fun QueryHeadersCall(repository: EventRepository, url: String, query: Map<String, Any>, headers: Map<String, Any>) =
    networkCall {
        // Each value is sent as its toString. A malformed url makes toHttpUrl throw, which
        // networkCall returns as an Error.
        val withQuery = url.toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v.toString()) } }
        repository.apiService.getRequest(withQuery.build().toString(), headers)
    }

internal suspend fun ExecuteWithHeaders(repository: EventRepository, url: String, body: Map<String, Any?>, headers: Map<String, Any>) =
    networkCall { repository.apiService.postResponse(url, body.present(), headers) }

internal suspend fun FetchEnhancementResponse(repository: EventRepository, apiHost: String, headers: Map<String, Any>) =
    networkCall { repository.apiService.getRequest(apiHost, headers) }
