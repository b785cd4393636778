package core

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBCachedResponse
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls of the current event's node: the endpoint under `<nodeUrl>/api/v1/eid/<eid>/` (or a full
 * address), with the event's auth headers. A cached call keeps its answer in the database, by
 * endpoint, body hash and event, where the callers' flows read it back.
 */
class ApiClient(
    val database: PrireRoDB,
    private val httpClient: OkHttpClient = OkHttpClient(),
    private val io: CoroutineContext = Dispatchers.IO,
) {
    lateinit var event: PrireRoEvent

    fun session(): PrireRoEvent = event

    fun database(): PrireRoDB = database

    fun ioContext(): CoroutineContext = io

    /** Stored answers are kept per event once there is one. */
    fun useAppEidPid(): Boolean = ::event.isInitialized

    suspend fun request(
        method: String,
        endpoint: String,
        body: Map<String, Any?>? = null,
        additionalHeaders: Map<String, *>? = null,
        cache: Boolean = false,
    ): String = withContext(io) {
        val url = if (endpoint.startsWith("http")) endpoint else "${event.nodeUrl}/api/v1/eid/${event.eid}/$endpoint"
        val content = if (method == "GET") null else mapper().writeValueAsString(body ?: emptyMap<String, Any?>())
            .toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(url).method(method, content)
        if (useAppEidPid()) event.getServerAuthHeaders().forEach { (name, value) -> request.header(name, value) }
        additionalHeaders?.forEach { (name, value) -> if (value != null) request.header(name, value.toString()) }
        val answer = httpClient.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("${response.code} from $url")
            response.body?.string() ?: ""
        }
        if (cache) {
            val appEidPid = if (useAppEidPid()) event.appEIDPID else ""
            database.dao().insertDBCachedResponse(
                DBCachedResponse(endpoint, appEidPid, (body ?: emptyMap<String, Any?>()).hashCode(), answer)
            )
        }
        answer
    }

    /** The JSON mapper of the answers, also under the names jsonMapper and objectMapper. */
    class JsonMapper {
        private val mapper = ObjectMapper()

        fun mapper(): ObjectMapper = mapper
    }

    companion object {
        @JvmField
        val jsonMapper = JsonMapper()

        @JvmStatic
        fun mapper(): ObjectMapper = jsonMapper.mapper()

        @JvmStatic
        fun jsonMapper(): ObjectMapper = mapper()

        @JvmStatic
        fun objectMapper(): ObjectMapper = mapper()
    }
}
