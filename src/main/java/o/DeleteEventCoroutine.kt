/*
 * Runs one DAO delete keyed by eid when invoked from a coroutine.
 */
package o

class DeleteEventCoroutine(private val repository: EventRepository, private val eid : String) {
    suspend operator fun invoke() {
        repository.database.dao().deleteEventByEIDPID(eid)
    }
}
