package o

import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

/** The server side of a paginated list: the active event whose server holds the rows, and the JSON answer of a page's URL. */
class NavDocApi(private val repository: EventRepository = Injection.eventRepository()) {
    val event: PrireRoEvent? get() = repository.event

    suspend fun fetch(url: String): NetworkResult<Map<String, Any>> = EventRepository.SessionCall(repository, url)
}
