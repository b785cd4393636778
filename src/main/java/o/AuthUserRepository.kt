package o

import app.EventRepository

/** The user registered for the active event: the event's person id. */
class AuthUserRepository(private val events: EventRepository) {
    fun getRegisteredUserId(): String? = events.event?.pid?.takeIf { it.isNotEmpty() }
}
