package core

import com.prirero.android.domain.data.model.PrireRoEvent
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher

/**
 * What a data source loads through: the active event, the response cache of the database, and the
 * event node's requests (a GET answer is cached by its url, a POST answer by its params too).
 */
interface DataRepository {
    fun hasCurrentEvent(): Boolean

    fun getCurrentEvent(): PrireRoEvent

    fun getDatabase(): PrireRoDB

    fun getDispatcher(): CoroutineDispatcher

    /** Adds the app's own values (platform, language, invitation token) to a script's params. */
    fun prepareParams(params: Map<String, Any?>): Map<String, Any?>

    suspend fun fetchResponse(url: String, headers: Map<String, String>, cache: Boolean): String?

    suspend fun postRequest(url: String, params: Map<String, Any?>, headers: Map<String, String>, cache: Boolean): String?

    fun onRequestFailed(url: String, error: Throwable)

    companion object {
        /** Reads cached and fetched responses into the types that their loaders ask for. */
        val jacksonConverter: ObjectMapper get() = ObjectMapperFactory.getMapper()
    }
}
