/*
 * Contract for fetching an event's metadata and its participant records as raw string-keyed maps,
 * each wrapped in NetworkResult so callers branch on success or error.
 */
package com.prirero.android.attendancescanner.api.participants

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult

interface ParticipantsRemoteDataSource {

    suspend fun getMetadata(nodeUrl: String, eid: String): NetworkResult<Map<String, Any>>

    suspend fun getParticipants(activeEvent: PrireRoEvent): NetworkResult<List<Map<String, Any>>>

}
