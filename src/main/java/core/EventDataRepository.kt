/*
 * Implements DataRepository with the event repository, Retrofit's ApiService and the database from
 * Injection. Headers are built as the event's auth headers first, then "no-cache" for uncached
 * calls, then the caller's own headers, which override both. A successful body is cached before it
 * is returned, and a failed response throws HttpException. Every request needs an open event,
 * because getCurrentEvent throws without one.
 */
package core

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBCachedResponse
import common.ErrorReporter
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ApiService
import o.Injection
import retrofit2.HttpException
import retrofit2.Response
import okhttp3.ResponseBody

/**
 * The data sources' requests to the active event's node, with the event's credentials: each
 * answer is stored in the response cache (by url, the params' hash and the event) before it is
 * handed on, so that cached loads see it too.
 */
class EventDataRepository(
    private val events: PrireRoRepository = Injection.provideEventRepository(),
    private val api: ApiService = Injection.retrofit.create(ApiService::class.java),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DataRepository {

    override fun hasCurrentEvent(): Boolean = events.event != null

    override fun getCurrentEvent(): PrireRoEvent = events.event ?: throw IllegalStateException("No event is open")

    override fun getDatabase(): PrireRoDB = Injection.getPrireRoDB()

    override fun getDispatcher(): CoroutineDispatcher = dispatcher

    /**
     * The caller's params are nested, not merged. For example, {"id":1} becomes
     * {"params":{"id":1},"platform":"android","timezone":…,"lang":…}.
     */
    override fun prepareParams(params: Map<String, Any?>): Map<String, Any?> = mapOf(
        "params" to params,
        "platform" to "android",
        "timezone" to TimeZone.getDefault().id,
        "lang" to Locale.getDefault().toLanguageTag(),
    )

    override suspend fun fetchResponse(url: String, headers: Map<String, String>, cache: Boolean): String? =
        store(url, 0, api.getRawBody(url, withEventHeaders(headers, cache)))

    override suspend fun postRequest(url: String, params: Map<String, Any?>, headers: Map<String, String>, cache: Boolean): String? =
        @Suppress("UNCHECKED_CAST")
        store(url, params.hashCode(), api.postRaw(url, params as Map<String, Any>, withEventHeaders(headers, cache)))

    override fun onRequestFailed(url: String, error: Throwable) {
        ErrorReporter.report(error)
    }

    private fun withEventHeaders(headers: Map<String, String>, cache: Boolean): Map<String, Any> {
        val all = LinkedHashMap<String, Any>(getCurrentEvent().getServerAuthHeaders())
        // putAll runs after this line, so a caller's own Cache-Control header replaces this one.
        if (!cache) all["Cache-Control"] = "no-cache"
        all.putAll(headers)
        return all
    }

    private suspend fun store(url: String, paramsHash: Int, response: Response<ResponseBody>): String? {
        if (!response.isSuccessful) throw HttpException(response)
        // A success with no body returns null and caches nothing.
        val body = response.body()?.use { it.string() } ?: return null
        withContext(dispatcher) {
            // The cache row takes the event that is open at storing time.
            getDatabase().dao().insertDBCachedResponse(DBCachedResponse(url, getCurrentEvent().appEIDPID, paramsHash, body))
        }
        return body
    }
}
