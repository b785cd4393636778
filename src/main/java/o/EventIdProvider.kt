package o

import java.util.UUID

/** The id of the event sync that runs: each sync gets a new one. */
class EventIdProvider {
    var id: String = UUID.randomUUID().toString()
        private set

    fun refresh() {
        id = UUID.randomUUID().toString()
    }
}
