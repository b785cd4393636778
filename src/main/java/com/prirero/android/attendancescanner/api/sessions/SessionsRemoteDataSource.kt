/*
 * Contract for reading one session's details and posting a participant check-in for the active
 * event; both return the raw response map wrapped in NetworkResult.
 */
package com.prirero.android.attendancescanner.api.sessions

import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

interface SessionsRemoteDataSource {

    suspend fun getSessionDetails(activeEvent: PrireRoEvent, sessionId: String): NetworkResult<Map<String, Any>>

    /**
     * participant is nullable; the shown implementation then sends an empty user id rather than
     * leaving the field out.
     */
    suspend fun checkParticipantIn(activeEvent: PrireRoEvent,
                                   sessionId: String,
                                   participant: EventParticipant?,
                                   sessionFpExtId: String,
                                   isWalkIn: Boolean,
                                   type: String,
    ): NetworkResult<Map<String, Any>>

}
