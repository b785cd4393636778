/*
 * Declares storage operations for accounts, events, cached responses, event locks, pending
 * analytics batches, blocked users, content UUID sets and participants. Reads come either as a
 * Flow or LiveData that follows changes, or as a suspend call returning one snapshot.
 * getResponseCount is the only call that returns a plain value without suspending.
 */
package com.prirero.android.domain.db

import androidx.lifecycle.LiveData
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBEventLock
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import kotlinx.coroutines.flow.Flow

interface PrireRoDao {

    fun getAccounts(): Flow<List<DBAccount>>

    suspend fun insertDBAccount(account: DBAccount)

    suspend fun deleteAccount(account: DBAccount)

    fun getEventsFlow(): Flow<List<PrireRoEvent>>

    suspend fun getEvents(): List<PrireRoEvent>

    fun getEventsInvitationFlow(): Flow<List<PrireRoEvent>>

    suspend fun getEvent(eid: String, pid: String): PrireRoEvent?

    fun getEventLiveData(appEIDPID: String): LiveData<PrireRoEvent>

    suspend fun deleteEventByEIDPID(appEIDPID: String)

    fun getEventsByEid(eid: String): LiveData<List<PrireRoEvent>>

    fun getEventsByPid(pid: String): LiveData<List<PrireRoEvent>>

    /**
     * The result is nullable because there may be no active event.
     */
    fun getLiveActiveEvent(): LiveData<PrireRoEvent?>

    suspend fun getActiveEvent(): PrireRoEvent?

    suspend fun getEventsCount(): Int

    suspend fun getAccountsCount(): Int

    suspend fun insertDBEvent(event: PrireRoEvent)

    suspend fun deleteEvent(event: PrireRoEvent)

    /**
     * A cached response is keyed by endpoint, parameter hash and event key together, so equal
     * parameters under different events are stored separately.
     */
    fun getResponseFlow(endpoint: String, paramsHash: Int, appEIDPID: String): Flow<DBCachedResponse?>

    suspend fun getResponse(endpoint: String, paramsHash: Int, appEIDPID: String): DBCachedResponse?

    fun getResponseCount(endpoint: String): Int

    suspend fun insertDBCachedResponse(response: DBCachedResponse)

    suspend fun insertDBEventLock(lock: DBEventLock)

    fun getEventLocks(appEIDPID: String): LiveData<List<DBEventLock>>

    suspend fun getAnalyticsEventsFor(appEIDPID: String): DBPendingAnalyticsEvents?

    suspend fun insertDBPendingAnalyticsEvents(analyticsEvents: DBPendingAnalyticsEvents)

    suspend fun deleteDBPendingAnalyticsEventsFor(appEIDPID: String)

    /**
     * Emits only the blocked pid strings for one key, not whole DBBlockedUser rows.
     */
    fun getBlockedUsersFlow(appEidPid: String): Flow<List<String>>

    suspend fun insertBlockedUser(blockedUser: DBBlockedUser)

    /**
     * Removes one block using the same pair that forms the blocked_users primary key.
     */
    suspend fun deleteBlockedUserFor(appEidPid: String, pid: String)

    suspend fun getContentUUIDsFor(appEIDPID: String): DBContentUuids?

    fun getContentUUIDsFlowFor(appEIDPID: String): Flow<DBContentUuids?>

    suspend fun insertContentUUIDs(contentUUIDs: DBContentUuids)

    suspend fun getParticipants(appEIDPID: String) : List<EventParticipant>

    fun getParticipantsFlowFor(appEIDPID: String) : Flow<List<EventParticipant>>

    /**
     * Takes a whole list, so a single call stores a batch of participants.
     */
    suspend fun insertParticipants(participants: List<EventParticipant>)
}
