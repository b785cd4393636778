/*
 * Builds the stop-watching URL from the repository's current event and the given stream id, then
 * calls the api.
 */
package o

class StopWatchingCoroutine(private val repository: EventRepository, private val liveStreamId : String) {
    suspend operator fun invoke() {
        val event = repository.event
        val url = event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/${liveStreamId}/stop-watching"
        repository.api.stopWatching(url)
    }
}
