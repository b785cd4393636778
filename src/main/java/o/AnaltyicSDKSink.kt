/*
 * Sends analytics events over HTTP to the endpoint held by SessionManager. A relative endpoint is
 * resolved against the active event's node URL. One lazily created sink is shared through
 * Injection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import common.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.create

/** Posts the app's own analytics events to the synced event's analytics endpoint (SessionManager). */
class AnaltyicSDKSink(private val api: ApiService = Injection.retrofit.create()) {
    fun send(event: Event) {
        // Events marked doNotTrack send nothing, and neither does a session without a non-empty
        // endpoint.
        if ((event as? PrireRoAnalyticsEvent)?.doNotTrack == true) return
        val endpoint = SessionManager.getInstance().analyticsEndpoint?.takeIf { it.isNotEmpty() } ?: return
        val repository = Injection.eventRepository()
        // A relative endpoint such as "/analytics" is appended to the node URL; with no active
        // event it is used as it is.
        val url = if (endpoint.startsWith("http") || !repository.hasActiveEvent()) endpoint else repository.activeEvent.nodeUrl + endpoint
        val body = ObjectMapperFactory.getMapper().convertValue(event, object : TypeReference<Map<String, Any>>() {})
        Injection.appScope.launch(Dispatchers.IO) {
            // The post runs on the IO dispatcher in the app scope, so failures are reported rather
            // than thrown to the caller.
            runCatching { api.postResponse(url, body) }.onFailure { ErrorReporter.report(it) }
        }
    }
}

private val analyticsSinkInstance by lazy { AnaltyicSDKSink() }

/** Where the app's own analytics events go. */
fun Injection.analyticsSink(): AnaltyicSDKSink = analyticsSinkInstance
