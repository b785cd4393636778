/*
 * Renews the server session for the stored event by calling the renewal endpoint with retries.
 * When the server keeps rejecting it, the code reports the error, notifies the repository and
 * broadcasts a teardown intent. renewCurrentSession wraps renewSession and turns an exhausted
 * renewal into a false result.
 */
package app

import android.content.Intent
import androidx.room.withTransaction
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.domain.data.model.PrireRoEvent
import java.net.HttpURLConnection
import kotlinx.coroutines.delay

class SessionRenewer constructor(
    private val repository: SessionRepository,
    private val api: SessionApi,
    private val broadcaster: SessionBroadcaster
) : RenewalGateway {

    override suspend fun renewCurrentSession(): Boolean {
        // This stays true on success, on other failures and when no event is set; only the
        // teardown path clears it.
        var hasIdentitiesList = true
        // currentEvent is lateinit; nothing is renewed while it is unset
        val currentEvent = try {
            repository.currentEvent
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        currentEvent?.let {
            renewSession(it, onFailure = {
                hasIdentitiesList = false
            })
        }
        return hasIdentitiesList
    }

    // Up to three attempts; after three 401/404 answers the event is torn down
    override suspend fun renewSession(event: PrireRoEvent, onFailure: (() -> Unit)?) {
        val url = "${event.nodeUrl}/api/v1/eid/${event.eid}/renew-session"
        val headers = event.serverAuthHeaders

        var attemptCount = 0
        var notFoundCounter = 0
        while (attemptCount < 3) {
            val response = api.requestRenewal(url, headers).execute()
            if (response.isSuccessful) {
                break
            } else if (response.code() in listOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_NOT_FOUND)) {
                if (++notFoundCounter == 3) {
                    onFailure?.invoke()
                    GlobalRum.get().addError(
                        "Impossible to renew session after 3 retries.",
                        RumErrorSource.NETWORK,
                        throwable = null,
                        emptyMap()
                    )
                    repository.onRenewalExhausted(event)
                    // The count is taken after onRenewalExhausted, so a zero count sends the
                    // landing extra as true.
                    val eventsCount = repository.database.withTransaction {
                        repository.countEvents()
                    }
                    val intent = Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
                        putExtra(
                            "SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING",
                            eventsCount == 0
                        )
                    }
                    broadcaster.sendBroadcast(intent)
                    break
                } else {
                    // A random pause of 0 to 1000 ms comes before the next attempt after a 401 or
                    // 404.
                    delay((0L..1000L).random())
                }
            }
            attemptCount++
        }
    }

    companion object
}
