package o

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import core.PrireRoRepository

/**
 * The open event and the reading of a server answer that came back as raw JSON text, for
 * ChatViewModel's session look-up.
 */
class EnhancementSignature(private val events: PrireRoRepository = Injection.provideEventRepository()) {

    val prireRoEvent: PrireRoEvent
        get() = events.event ?: throw UninitializedPropertyAccessException("prireRoEvent")

    /** The answer's JSON as a Success, or the parse failure as an Error. */
    fun postMessage(raw: String): NetworkResult<Any?> = try {
        NetworkResult.Success(jacksonObjectMapper().readValue(raw, Any::class.java))
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
