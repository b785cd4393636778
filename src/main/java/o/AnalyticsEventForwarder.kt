/*
 * Sends analytics events to a remote endpoint and keeps events that fail on host lookup so they
 * can be sent later. onEvent takes only PrireRoAnalyticsEvent instances without doNotTrack, and
 * only when an event config and base URL exist. It posts on the injected scope after the event's
 * jitter delay. Events whose post throws UnknownHostException are stored under the config's
 * appEIDPID. sendPendingEvents later posts the stored events for one id as a single batch and
 * marks them sent on a successful response.
 */
package o

import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnalyticsEventForwarder(
    private val config: EventConfig = AnalyticsModule.provideEventConfig(),
    private val api: EventApi = AnalyticsModule.provideEventApi(),
    private val objectMapper: ObjectMapper = ObjectMapperFactory.getMapper(),
    private val scope: CoroutineScope = AnalyticsModule.applicationScope,
    private val offlineStore: OfflineEventStore = AnalyticsModule.provideOfflineEventStore(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AnalyticsListener {

    override fun onEvent(event: Event): Boolean {
        val baseUrl = AppConfig.current().baseUrl
        // Returning true only means the event was accepted; the post runs later, so its outcome
        // never reaches the caller.
        if (config.event != null && !baseUrl.isNullOrEmpty() && event is PrireRoAnalyticsEvent && !event.doNotTrack) {
            scope.launch(dispatcher) {
                delay(event.jitter)
                val prireRoEvent = config.event!!
                // The URL is nodeUrl with baseUrl concatenated as plain strings, plus fixed
                // platform and env query parameters, matching the URL built in sendPendingEvents.
                val url = Uri.parse(prireRoEvent.nodeUrl + baseUrl).buildUpon()
                    .appendQueryParameter("platform", "android")
                    .appendQueryParameter("env", "native")
                    .build()
                    .toString()

                val jsonMap =
                    objectMapper.convertValue(event, object : TypeReference<Map<String, Any>>() {})
                // Only UnknownHostException leads to an offline copy; any other failure drops the
                // event silently.
                runCatching {
                    api.postEvents(url, jsonMap)
                }.onFailure { throwable ->
                    if (throwable is UnknownHostException) {
                        // A mutable copy gets the offline_event flag, so jsonMap itself stays
                        // unchanged.
                        val offlineEvent = jsonMap.toMutableMap()
                        offlineEvent["offline_event"] = true
                        offlineStore.saveOffline(prireRoEvent.appEIDPID, offlineEvent)
                    }
                }
            }
            return true
        }
        return false
    }

    suspend fun sendPendingEvents(eventId: String) {
        val baseUrl = AppConfig.current().baseUrl
        val events = offlineStore.pendingEvents(eventId)
        // Pending events are read before this check, but with no config, no base URL or nothing
        // pending there is no network call.
        if (config.event == null || baseUrl.isNullOrEmpty() || events.isEmpty()) {
            return
        }

        val url = Uri.parse(config.event!!.nodeUrl + baseUrl).buildUpon()
            .appendQueryParameter("platform", "android")
            .appendQueryParameter("env", "native")
            .build()
            .toString()

        val payload = mapOf("events" to events)
        // If the call throws or the response is unsuccessful, markSent is not called.
        runCatching { api.postEvents(url, payload) }
            .onSuccess { response ->
                if (response.isSuccessful) {
                    offlineStore.markSent(eventId)
                }
            }
    }

    companion object
}
