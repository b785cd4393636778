/*
 * Turns each LiveStreamService call into an HTTP request on LiveStreamApi. The request path is
 * built from the event's nodeUrl and eid, and the call runs on the injected dispatcher, which is
 * Dispatchers.IO unless another is passed. Every suspending method has the same shape: a
 * successful response becomes NetworkResult.Success holding its body, any other status becomes
 * NetworkResult.Error with the error body text and HTTP code, and a thrown exception becomes
 * NetworkResult.Error with no code. stopWatching is the one exception: it launches its request on
 * the shared session scope and returns at once with no result.
 */
package livestream

import o.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implementation of LiveStreamService
 */
class LiveStreamRepository(
    private val api: LiveStreamApi = Injection.provideLiveStreamApi(),
    private val sessionScope: CoroutineScope = Injection.sessionScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LiveStreamService {

    /**
     * Switches to dispatcher so the request runs off the caller's context; with eid 7 and id "abc"
     * the request goes to nodeUrl followed by /api/v1/eid/7/live-stream/abc.
     */
    override suspend fun getLiveStream(event: PrireRoEvent, id: String): NetworkResult<LiveStream> =
        withContext(dispatcher) {
            // The try covers both the request and the body read, so any failure in either ends as
            // an Error value and never escapes to the caller.
            return@withContext try {
                val response = api.getLiveStream(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$id"
                )
                // isSuccessful is true only for status codes 200 to 299; redirects and client or
                // server errors all take the else branch.
                if (response.isSuccessful) {
                    // If a successful response has no body, the !! throws, the catch below handles
                    // it, and an Error without a status code is returned, so Success never holds
                    // null.
                    NetworkResult.Success(response.body()!!)
                } else {
                    // The error body text becomes the exception message, which is null when there
                    // is no error body; the status comes from the raw response, so a 404 is passed
                    // on as 404.
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                // Reached on connection failures, body conversion failures and the empty-body
                // case; no status code is passed here, unlike the status-error branch.
                NetworkResult.Error<Nothing>(e)
            }
        }

    /**
     * Uses the getLiveStream path with /initial-state appended, and handles errors the same way.
     */
    override suspend fun getInitialState(event: PrireRoEvent, id: String): NetworkResult<InitialState> =
        withContext(dispatcher) {
            return@withContext try {
                val response = api.getInitialState(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$id/initial-state"
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error<Nothing>(e)
            }
        }

    /**
     * assetsId may be null, and a Kotlin string template writes null as the text "null", so a null
     * id requests .../signed-assets/null.
     */
    override suspend fun getSignedAssets(event: PrireRoEvent, assetsId: String?): NetworkResult<Map<String, Any>> =
        withContext(dispatcher) {
            return@withContext try {
                val response = api.getSignedAssets(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/signed-assets/$assetsId"
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error<Nothing>(e)
            }
        }

    /**
     * The path ends with a trailing slash, unlike the other endpoints.
     */
    override suspend fun checkTargeting(
        event: PrireRoEvent,
        tags: List<Any>?,
        localUsers: List<Any>?
    ): NetworkResult<Map<String, Any>> =
        withContext(dispatcher) {
            return@withContext try {
                // The body map always has both keys; a null tags or localUsers list is sent as a
                // null value, not left out.
                val response = api.checkTargeting(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/targeting/is-targeted/",
                    mapOf(
                        "targets" to tags,
                        "exceptions" to localUsers
                    )
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error<Nothing>(e)
            }
        }

    /**
     * A null pollId is written into the path as "null", like assetsId above; answers, which may be
     * null or hold null entries, goes under the single "answers" key.
     */
    override suspend fun answerPoll(
        event: PrireRoEvent,
        liveStreamId: String,
        pollId: String?,
        answers: List<String?>?
    ): NetworkResult<PollExecution> =
        withContext(dispatcher) {
            return@withContext try {
                val response = api.answerPoll(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$liveStreamId/poll/$pollId",
                    mutableMapOf("answers" to answers)
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error<Nothing>(e)
            }
        }

    /**
     * The body pairs the question text with the anonymous flag; the result is typed Any, so
     * callers get the response body without a specific model.
     */
    override suspend fun postQuestion(
        event: PrireRoEvent,
        liveStreamId: String,
        text: String,
        anonymous: Boolean
    ): NetworkResult<Any> =
        withContext(dispatcher) {
            return@withContext try {
                val response = api.postQuestion(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$liveStreamId/questions",
                    mutableMapOf(
                        "question" to text,
                        "anonymous" to anonymous
                    )
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error<Nothing>(e)
            }
        }

    /**
     * The counterpart of stopWatching; it returns the Interaction body on success.
     */
    override suspend fun startWatching(event: PrireRoEvent, liveStreamId: String): NetworkResult<Interaction> =
        withContext(dispatcher) {
            return@withContext try {
                val response = api.startWatching(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$liveStreamId/start-watching"
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error<Nothing>(e)
            }
        }

    /**
     * Fire-and-forget: the request is launched on sessionScope rather than the caller's scope, so
     * it can still run after the calling screen's scope is cancelled, as long as sessionScope is
     * active.
     */
    override fun stopWatching(event: PrireRoEvent, liveStreamId: String) {
        sessionScope.launch(dispatcher) {
            // The response is not inspected and there is no try/catch here, so no NetworkResult is
            // produced and nothing reports success or failure back to the caller.
            api.stopWatching(
                event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$liveStreamId/stop-watching"
            )
        }
    }

    /**
     * The question ids in upVotes and downVotes go under "upvotes" and "downvotes"; an empty list
     * is sent as an empty list, so one call can cast votes in a single direction.
     */
    override suspend fun voteQuestion(
        event: PrireRoEvent,
        liveStreamId: String,
        upVotes: List<String>,
        downVotes: List<String>
    ): NetworkResult<Any> =
        withContext(dispatcher) {
            return@withContext try {
                // Both keys are always present in the body, and the result is typed Any like
                // postQuestion.
                val response = api.voteQuestion(
                    event.nodeUrl + "/api/v1/eid/${event.eid}/live-stream/$liveStreamId/questions/vote",
                    mapOf(
                        "upvotes" to upVotes,
                        "downvotes" to downVotes
                    )
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error<Nothing>(
                        IOException(response.errorBody()?.string()),
                        response.raw().code()
                    )
                }
            } catch (e: Exception) {
                NetworkResult.Error<Nothing>(e)
            }
        }

    companion object
}
