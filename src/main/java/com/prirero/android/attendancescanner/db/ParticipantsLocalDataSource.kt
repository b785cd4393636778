/*
 * Gives participant reads and writes for one appEidPid by passing each call straight to the
 * PrireRoDB DAO. One method returns an observable flow and the other a one-time suspend read, so
 * callers choose between live and single reads.
 */
package com.prirero.android.attendancescanner.db

import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.flow.Flow

class ParticipantsLocalDataSource(private val prireRoDB: PrireRoDB) {

    fun getParticipantsFlow(appEidPid: String): Flow<List<EventParticipant>> {
        return prireRoDB.dao().getParticipantsFlowFor(appEidPid)
    }

    suspend fun getParticipants(appEidPid: String): List<EventParticipant> {
        return prireRoDB.dao().getParticipants(appEidPid)
    }

    /**
     * The list is written through the DAO's insert call, so what happens to rows that already
     * exist depends on that DAO method.
     */
    suspend fun updateParticipants(participants: List<EventParticipant>) {
        prireRoDB.dao().insertParticipants(participants)
    }
}
