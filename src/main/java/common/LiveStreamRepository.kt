/*
 * Declares live-stream operations: starting, stopping, resetting and testing streams, plus flows
 * for active and live updates and the current stream state.
 */
package common

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface LiveStreamRepository {
    fun startStream(streamId: String)

    suspend fun stopStream(streamId: String, endStream: Boolean): NetworkResult<Any>

    fun activeUpdates(): SharedFlow<Boolean>

    /**
     * Takes a list of stream ids at once, unlike the other per-stream calls.
     */
    suspend fun resetStreams(streamId: List<String>): NetworkResult<Any>

    fun reset()

    /**
     * Flow for the current stream state
     */
    fun streamState(): StateFlow<LiveStreamRepositoryObject>

    fun liveUpdates(): SharedFlow<Boolean>

    fun testStream(streamId: String): Any
}
