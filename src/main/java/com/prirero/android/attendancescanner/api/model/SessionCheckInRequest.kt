/*
 * Request body for a session check-in, serialized with Jackson; userId, sessionId and fpExtId use
 * snake_case keys, while timestamp, walkin and type keep their property names.
 */
package com.prirero.android.attendancescanner.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * SessionsRemoteDataSourceImpl.checkParticipantIn builds this with timestamp in Unix seconds and
 * userId set to an empty string when there is no participant.
 */
data class SessionCheckInRequest(@JsonProperty("user_id")
                                 val userId: String,
                                 val timestamp: Long,
                                 @JsonProperty("session_id")
                                 val sessionId: String,
                                 @JsonProperty("fp_ext_id")
                                 val fpExtId: String,
                                 val walkin: Boolean,
                                 val type: String
)
