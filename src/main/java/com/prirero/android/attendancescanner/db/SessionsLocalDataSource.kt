/*
 * Keeps per-session check-in details in memory only, as a StateFlow of a map from session id to
 * details. Writers put or remove one entry. Readers observe either the whole map or a single
 * session's entry.
 */
package com.prirero.android.attendancescanner.db

import com.prirero.android.attendancescanner.model.SessionCheckInDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class SessionsLocalDataSource {

    private val _sessionDetails = MutableStateFlow<Map<String, SessionCheckInDetails>>(emptyMap())
    val sessionDetails: StateFlow<Map<String, SessionCheckInDetails>> = _sessionDetails.asStateFlow()

    fun clearSessionDetails(sessionId: String) {
        // update may rerun this lambda on contention, and it must return a new map because
        // StateFlow skips values equal to the current one.
        _sessionDetails.update {
            it.toMutableMap().apply { remove(sessionId) }
        }
    }

    fun updateSessionDetails(sessionId: String, details: SessionCheckInDetails) {
        _sessionDetails.update {
            it.toMutableMap().apply { put(sessionId, details) }
        }
    }

    /**
     * Gives null for ids never stored or already cleared. It re-emits whenever any session
     * changes, even when this id's entry is unchanged.
     */
    fun getSessionDetails(sessionID: String): Flow<SessionCheckInDetails?> {
        return _sessionDetails.map {
            it[sessionID]
        }
    }
}
