package o

import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import core.PrireRoRepository
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The event that the app has open, and the dispatcher that its calls to the event's node run on. */
object EventSource {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun repository(): PrireRoRepository = Injection.provideEventRepository()

    fun eventService(): EventSource = this

    val event: PrireRoEvent
        get() = repository().event ?: throw IllegalStateException("No event is open")

    fun isEventInitialized(): Boolean = repository().event != null

    /** Sends the request with the event's authorization headers; a JSON answer is read as T. */
    inline fun <reified T> call(url: String, build: Request.Builder.() -> Unit): NetworkResult<T> = try {
        val request = Request.Builder().url(url).apply {
            event.getServerAuthHeaders().forEach { (name, value) -> header(name, value) }
            build()
        }.build()
        Injection.httpClient().newCall(request).execute().use { response ->
            val body = response.body?.string()
            if (response.isSuccessful && body != null) {
                NetworkResult.Success(ObjectMapperFactory.getMapper().readValue(body, jacksonTypeRef<T>()))
            } else {
                NetworkResult.Error(IOException(body), response.code)
            }
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}

/** GETs a JSON document of the open event. */
inline fun <reified T> GetEventCall(source: EventSource, url: String): NetworkResult<T> = source.call(url) { get() }

/** POSTs the body as JSON to the open event and reads the JSON answer. */
inline fun <B, reified T> SimpleHeadersRequest(source: EventSource, url: String, body: B): NetworkResult<T> = source.call(url) {
    post(ObjectMapperFactory.getMapper().writeValueAsString(body).toRequestBody("application/json".toMediaType()))
}
