/*
 * Wraps one DAO call, deleteBlockedUserFor keyed by eid and userId, as a suspend invoke.
 */
package o

import core.PrireRoRepository as EventRepository

class DeleteBlockedUserCoroutine(private val repository: EventRepository, private val eid : String, private val userId : String) {
    suspend operator fun invoke() {
        repository.database.dao().deleteBlockedUserFor(eid, userId)
    }
}
