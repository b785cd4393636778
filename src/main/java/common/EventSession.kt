package common

import com.prirero.android.domain.data.model.PrireRoEvent
import core.PrireRoRepository
import o.Injection

/**
 * The open event as its readers see it: [event] throws until one is opened, so they ask
 * [isEventInitialized] first.
 */
class EventSession(private val repository: PrireRoRepository = Injection.provideEventRepository()) {

    val event: PrireRoEvent
        get() = repository.event ?: throw UninitializedPropertyAccessException("event")

    fun isEventInitialized(): Boolean = repository.event != null
}

/** The session of the event that the app is in now. */
fun currentEventSession(): EventSession = EventSession()
