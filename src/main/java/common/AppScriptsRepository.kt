package common

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import core.PrireRoRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ApiService
import o.Injection
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs the active event's app scripts on its node: POST <node>/api/v1/eid/<eid>/appscripts/<path> with
 * {"params": ...} and the activation's headers. The answer holds the script's "result" and the "events" (the
 * functions that the app runs).
 */
class AppScriptsRepository(
    private val api: ApiService = Injection.retrofit.create(ApiService::class.java),
    private val events: PrireRoRepository = Injection.provideEventRepository(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /** Throws UninitializedPropertyAccessException while no event is active. */
    val currentEvent: PrireRoEvent
        get() = events.event ?: throw UninitializedPropertyAccessException("No event is active")

    suspend fun executeAppScript(path: String, params: Map<String, Any?>): Map<String, Any?> =
        post(path, params)

    /** A script with a list of parameters sends the list in place of the map. */
    suspend fun executeAppScript(info: AppScriptInfo): Map<String, Any?> =
        post(info.path, info.listParams ?: info.params.orEmpty())

    suspend fun executeAppEventAppScripts(url: String): Map<String, Any?> = withContext(dispatcher) {
        api.getMap(url, currentEvent.getServerAuthHeaders()).bodyOrThrow()
    }

    private suspend fun post(path: String, params: Any): Map<String, Any?> = withContext(dispatcher) {
        val event = currentEvent
        api.postResponse("${event.nodeUrl}/api/v1/eid/${event.eid}/appscripts/$path", mapOf("params" to params),
                event.getServerAuthHeaders()).bodyOrThrow()
    }

    private fun <T> Response<T>.bodyOrThrow(): T = if (isSuccessful) body()!! else throw HttpException(this)
}
