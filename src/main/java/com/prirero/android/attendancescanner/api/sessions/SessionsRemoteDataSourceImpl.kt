/*
 * Builds absolute session-check-in URLs from the event's nodeUrl and eid and calls SessionsService
 * on an injectable dispatcher, IO by default. Each Retrofit Response is mapped to NetworkResult: a
 * 2xx reply becomes Success with the body, and any other status becomes Error holding the
 * error-body text as an IOException plus the HTTP code. Any exception thrown during the call
 * becomes an Error without a code.
 */
package com.prirero.android.attendancescanner.api.sessions

import com.prirero.android.attendancescanner.api.model.SessionCheckInRequest
import com.prirero.android.attendancescanner.db.EventParticipant
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class SessionsRemoteDataSourceImpl(private val sessionsService: SessionsService,
                                   private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
): SessionsRemoteDataSource {

    companion object {
        private const val CHECK_IN_ENDPOINT = "/api/v1/eid/%s/session-check-in/online"
        /**
         * Two %s slots, eid then sessionId: eid 42 and session s1 give
         * /api/v1/eid/42/session-check-in/status/s1.
         */
        private const val STATUS_ENDPOINT = "/api/v1/eid/%s/session-check-in/status/%s"
    }

    override suspend fun getSessionDetails(activeEvent: PrireRoEvent,
                                           sessionId: String,
    ): NetworkResult<Map<String, Any>> {
        val url = with(activeEvent) {
            // nodeUrl is concatenated directly, so a trailing slash on it produces a double slash
            // before api.
            nodeUrl + String.format(STATUS_ENDPOINT, eid, sessionId)
        }
        return withContext(dispatcher) {
            try {
                val response = sessionsService.getSessionDetails(endpoint = url)
                return@withContext if (response.isSuccessful) {
                    // body() is asserted non-null; a successful reply with an empty body throws
                    // NullPointerException, which the catch below turns into an Error.
                    return@withContext NetworkResult.Success(response.body()!!)
                } else {
                    // If errorBody is null, the IOException carries a null message, but the HTTP
                    // code is still reported.
                    val exception = IOException(response.errorBody()?.string())
                    return@withContext NetworkResult.Error(
                        exception = exception,
                        code = response.raw().code
                    )
                }
            } catch (e: Exception) {
                // Reached for network or parsing failures and for the null-body case above; this
                // path carries no HTTP code.
                NetworkResult.Error(exception = e)
            }
        }
    }

    override suspend fun checkParticipantIn(activeEvent: PrireRoEvent,
                                            sessionId: String,
                                            participant: EventParticipant?,
                                            sessionFpExtId: String,
                                            isWalkIn: Boolean,
                                            type: String,
    ): NetworkResult<Map<String, Any>> {
        val url = with(activeEvent) {
            nodeUrl + String.format(CHECK_IN_ENDPOINT, eid)
        }
        // With no participant the request still includes user_id, set to an empty string.
        val userId = participant?.paxId ?: ""
        val request = SessionCheckInRequest(
            userId = userId,
            timestamp = DateTime.now().millis  / 1000,
            sessionId = sessionId,
            fpExtId = sessionFpExtId,
            walkin = isWalkIn,
            type = type
        )
        // The URL and request body are built on the caller's context; only the network call runs
        // on the dispatcher.
        return withContext(dispatcher) {
            try {
                val response = sessionsService.checkParticipantIn(
                    endpoint = url,
                    body = request
                )
                if (response.isSuccessful) {
                    // Same non-null body assertion as getSessionDetails, so an empty success body
                    // also ends in the catch branch.
                    NetworkResult.Success(response.body()!!)
                } else {
                    val exception = IOException(response.errorBody()?.string())
                    NetworkResult.Error(
                        exception = exception,
                        code = response.raw().code,
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error(exception = e)
            }
        }
    }

}
