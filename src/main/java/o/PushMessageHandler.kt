/*
 * Handles a push carrying a chat message. It first checks that the payload is well formed and that
 * its event exists locally, then either consumes the message silently or falls back to a system
 * notification. The decision runs on the injected dispatcher inside a coroutine on the inherited
 * scope. A message is consumed when it matches the skipped poll document, when its handler path is
 * the chat endpoint (it is then rebroadcast locally), or when a remote app-script call answers
 * true. markSeen runs before every branch except the skip.
 */
package o

import android.content.Intent
import android.graphics.Color
import android.os.Process
import android.view.ViewConfiguration

import androidx.room.withTransaction

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.DisplayMessageContent.MessageData
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.NotificationSeenEvent

import common.AppLog
import common.ErrorReporter
import common.FeatureFlags

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The dispatcher defaults to IO because the decision block makes a blocking HTTP call; a caller
 * can pass another dispatcher.
 */
class PushMessageHandler(
    content: DisplayMessageContent,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PushHandler<MessageData>(content) {

    /**
     * A handler path equal to this one is routed to a local broadcast instead of an HTTP call.
     */
    private val endpoint = "chats/handle-new-message-from-push"

    override fun handle() {
        // If resolveEvent throws, the rest of this coroutine is skipped, including any
        // notification.
        scope.launch(context) {
            resolveEvent()
            logReceived()

            // The block yields "consumed": true suppresses the notification, and false leads to
            // showNotification below.
            val handled = withContext(dispatcher) {
                val data = content.data
                val handleJsInfo = data.handleMessageJsInfo

                if (!shouldHandle(data)) return@withContext true // skipped, consumed, no notification
                markSeen()

                // With the flag off or no handler info, the notification is always shown.
                if (!FeatureFlags.isEnabled() || handleJsInfo == null) {
                    false // will show notification
                } else {
                    val eventReady = Injection.eventManager().isEventActive(
                        content.eventId,
                        content.personId
                    )
                    if (!eventReady) {
                        false // will show notification
                    } else {
                        if (endpoint == handleJsInfo.path) {
                            // This val shadows the payload, so the extra carries the whole
                            // MessageData as a JSON string.
                            val data = ObjectMapperFactory.getMapper()
                                .writeValueAsString(data)

                            val notifyReloadIntent = Intent("notify_or_reload_conversation")
                            notifyReloadIntent.putExtra(
                                "message_info",
                                data
                            )

                            Injection.localBroadcaster().sendBroadcast(
                                notifyReloadIntent
                            )
                            true
                        } else {
                            try {
                                val request = buildRequest(handleJsInfo)

                                // execute blocks, which is why this runs under the dispatcher, and
                                // use closes the response.
                                Injection.httpClient().newCall(request).execute().use { response ->
                                    val body = response.body
                                    // A non-2xx status or a missing body becomes an exception, so
                                    // it takes the same fallback as network errors; a successful
                                    // body must parse as a JSON boolean.
                                    if (!response.isSuccessful || body == null) {
                                        throw IllegalStateException()
                                    }
                                    ObjectMapperFactory.getMapper().readValue(
                                        body.byteStream(),
                                        object : TypeReference<Boolean>() {}
                                    )
                                }
                            } catch (e: Throwable) {
                                ErrorReporter.logError(
                                    e,
                                    "Unable to handle-message js: ${handleJsInfo.path}"
                                )
                                // If the payload lacks notificationJsInfo or message, there is
                                // nothing to show, so the push counts as consumed. For example, a
                                // null message gives true, while both present gives false and the
                                // notification appears.
                                if (hasNoJsInfo(data)) {
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                    }
                }
            }

            if (!handled) {
                showNotification()
            }
        }
    }

    fun showNotification() {
        val data = content.data
        NotificationHelper.InstanceHolder.getInstance().showNotification(
            data.notificationId,
            data.message,
            data.notificationJsInfo,
            content
        )
    }

    /**
     * A payload passes with eid and pid plus either a displayable message (notificationJsInfo and
     * message) or handleMessageJsInfo, and only if the event is found.
     */
    private suspend fun resolveEvent() {
        val data = content.data ?: throw IllegalArgumentException(
            "Got app scripts push without the data: $content"
        )
        val eid = content.eventId
        val pid = content.personId
        val hasPushMessage =
            data.notificationJsInfo != null && data.message != null
        val hasEventBeaconInfo = data.handleMessageJsInfo != null
        if (eid == null || pid == null || (!hasPushMessage && !hasEventBeaconInfo)) {
            throw IllegalArgumentException("Malformed push app scripts data: $content")
        }

        // The lookup runs inside a Room transaction on the repository's database.
        val event = eventRepository.database.withTransaction {
            eventRepository.findEvent(eid, pid)
        }
        if (event == null) {
            throw RuntimeException("No event found for given eid/pid: $eid/$pid")
        }
    }

    /**
     * The URL uses the active event's node URL and eid, not the push's eventId, together with the
     * handler path; the handler params become the JSON body.
     */
    private fun buildRequest(handleMessageJsInfo: AppScriptInfo): Request {
        val currentEvent = Injection.eventRepository().activeEvent
        val baseUrl = currentEvent.nodeUrl
        val eventId = currentEvent.eid
        val routineId = handleMessageJsInfo.path

        // the URL builder is resolved by reflection and cached under a fixed key
        val requestUrl: String
        try {
            // The reflected Method is looked up once and kept in the shared cache, so later calls
            // skip the class load and getMethod.
            var urlBuilder = ReflectionCache.methods[593682306]
            if (urlBuilder == null) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                urlBuilder = (ReflectionCache.loadClass(
                    (1452 - (Process.myTid() shr 22)).toChar(),
                    1884 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1),
                    32 - Color.red(0)
                ) as Class<*>).getMethod(
                    "native_onBookmarkMouseUpEvent",
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                ReflectionCache.methods[593682306] = urlBuilder
            }
            // It is invoked as a static method (null receiver) with three strings and must return
            // a String.
            requestUrl = (urlBuilder as Method).invoke(null, baseUrl, eventId, routineId) as String
        } catch (e: Throwable) {
            // Reflection wraps the target's exception, so the cause is rethrown when present to
            // surface the underlying failure.
            throw e.cause ?: e
        }

        // Null params go as an empty map, under "params" as the node's app scripts take them.
        val enhancedParams = mapOf("params" to (handleMessageJsInfo.params ?: emptyMap()))
        val jsonBody = ObjectMapperFactory.getMapper()
            .writeValueAsString(enhancedParams)
        val body = jsonBody.toRequestBody()

        return Request.Builder()
            .url(requestUrl)
            .post(body)
            .build()
    }

    private fun logReceived() {
        AppLog.log(
            "Recieved message for: ${content.eventId} / ${content.personId}, id: ${content.data.notificationId}"
        )
    }

    private fun markSeen() {
        // Poll pushes are tracked by execution id, with vote and results mapped to their types;
        // any other type becomes "unknown".
        val analyticsEvent = if (content.data.ctx == "polls") {
            val executionId = content.data.executionId
            val type = when (content.data.type) {
                "vote" -> "poll-execution"
                "results" -> "poll-execution-result"
                else -> "unknown"
            }
            NotificationSeenEvent(executionId, type)
        } else {
            with(content.data) {
                // The first string id found wins, checking _id before id and notification params
                // before handler params; with none, nothing is tracked.
                val id = notificationJsInfo?.params?.get("_id") as? String
                    ?: notificationJsInfo?.params?.get("id") as? String
                    ?: handleMessageJsInfo?.params?.get("_id") as? String
                    ?: handleMessageJsInfo?.params?.get("id") as? String

                if (id != null) {
                    NotificationSeenEvent(id, "notification", true)
                } else null
            }
        }
        analyticsEvent?.let { AnalyticsTracker.instance.track(it) }
    }

    companion object {

        /**
         * Used only to decide whether a failed handler call still consumes the push.
         */
        private fun hasNoJsInfo(data: MessageData): Boolean =
            data.notificationJsInfo == null || data.message == null

        /**
         * Returns false only for a polls push whose non-null docId equals the flagged poll
         * document id.
         */
        private fun shouldHandle(data: MessageData): Boolean =
            !(data.ctx == "polls" && data.docId != null && FeatureFlags.pollDocId() == data.docId)
    }
}
