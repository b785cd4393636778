/*
 * Feeds push payloads to a Robolectric-built MyFirebaseMessagingService and checks what comes out:
 * a posted notification, a removed event row, a local broadcast, or a pending token retry. Each
 * test instance starts its own EventServer and closes it afterwards. Payloads share one shape, a
 * json_content data entry holding notification_type, event_id, person_id and a data object, and
 * notifiedTitle builds that shape for the notification cases. Results are polled with waitFor
 * because they appear asynchronously.
 */
package app

import android.app.Notification
import android.app.NotificationManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.utils.ReloadTriggers
import common.NavReloadReceiver
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import o.Injection
import o.PrireRoApplication
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Push: a display push for an installed event becomes a notification with its message, as does a live app script
 * push for an event that is not open; an event removal push removes its event and shows its message; an in-app push
 * reaches the screens' reload receivers by its name; a new token asks for the current event's registration, which
 * stays pending while the event's push address can't be built (a hidden call).
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /**
     * Port 0 lets the system pick a free port.
     */
    private val server = EventServer.start(0)
    /**
     * One service per test instance, created through Robolectric so its onCreate has already run.
     */
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)

    @After
    fun tearDown() = server.close()

    /** Installs summit24, receives a push of [type] with [data] for it, and gives the shown notification's title. */
    private fun notifiedTitle(type: String, data: String): String? {
        // The event is stored in the repository before the push, since the display cases are for
        // an installed event.
        val event = server.activateSummit24()
        runBlocking { Injection.eventRepository().insertEvent(event) }
        // event_id and person_id come from the activated event so the push matches the stored row;
        // data is spliced in raw, so callers pass a JSON object literal.
        val content = """{"notification_type": "$type", "event_id": "${event.eid}", "person_id": "${event.pid}", "data": $data}"""
        service.onMessageReceived(RemoteMessage.Builder("app").addData("json_content", content).build())

        val notifications = shadowOf(PrireRoApplication.instance.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        // single fails the test if more than one notification was posted, so each caller expects
        // exactly one.
        return notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE)
    }

    @Test
    fun aDisplayPushForAnInstalledEventShowsItsMessage() {
        assertEquals("New message", notifiedTitle("display_notification",
            """{"notification_group_id": "g1", "message": {"title": "New message", "body": "Hello"},
            "notification_app_script": {"path": "chats/open", "params": {"_id": "m1"}}}"""))
    }

    @Test
    fun aDisplayPushWithOnlyAHandleScriptShowsItsMessage() {
        // Same shape as the case above but without notification_app_script: the message must still
        // be shown when only handle_message_app_script is present.
        assertEquals("New reply", notifiedTitle("display_notification",
            """{"notification_group_id": "g2", "message": {"title": "New reply", "body": "Hi"},
            "handle_message_app_script": {"path": "chats/handle", "params": {"_id": "m2"}}}"""))
    }

    @Test
    fun aLiveAppScriptPushForAnEventNotOpenShowsItsMessage() {
        // The repository's current event is not set in this test, so the live app script push is
        // for an event that is not open and is shown as a notification.
        assertEquals("Poll open", notifiedTitle("live_app_script",
            """{"message": {"title": "Poll open", "body": "Vote now"}, "app_script": {"path": "agenda/list"}}"""))
    }

    @Test
    fun anEventRemovalPushRemovesTheEventAndShowsItsMessage() {
        val event = server.activateSummit24()
        val dao = Injection.getPrireRoDB().dao()
        runBlocking { Injection.eventRepository().insertEvent(event) }
        val content = """{"notification_type": "event_removal", "event_id": "${event.eid}", "person_id": "${event.pid}",
            "data": {"message": {"title": "Event closed", "body": "Thank you"}}}"""
        service.onMessageReceived(RemoteMessage.Builder("app").addData("json_content", content).build())

        val notifications = shadowOf(PrireRoApplication.instance.getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        assertEquals("Event closed", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // Read after the notification appears; the stored row for the same eid and pid is expected
        // to be gone.
        assertEquals(null, runBlocking { dao.getEvent(event.eid, event.pid) })
    }

    @Test
    fun anInAppPushReachesTheReloadReceiversByItsName() {
        val notices = mutableListOf<Pair<String, Any?>>()
        // Registered on LocalBroadcastManager with the filter built from ReloadTriggers, which has
        // to accept the in-app push for onNotificationData to be called.
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).registerReceiver(object : NavReloadReceiver() {
            override fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
                notices.add(notificationType to notificationData["target"])
            }
        }, AppReloadFilter(ReloadTriggers()))
        // No event is inserted here: the in-app push is expected to be broadcast under its
        // notification_name with its notification_data as the map.
        val content = """{"notification_type": "in_app_notification", "event_id": "summit24", "person_id": "p1",
            "data": {"notification_name": "blocks:remove", "notification_data": {"target": "b1"}}}"""
        service.onMessageReceived(RemoteMessage.Builder("app").addData("json_content", content).build())

        // LocalBroadcastManager delivers on the main looper, so idling it runs the receiver before
        // the assertion.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("blocks:remove" to "b1"), notices)
    }

    @Test
    fun aNewTokenAsksForTheCurrentEventsRegistration() {
        val event = server.activateSummit24()
        // Setting activeEvent makes this the current event the new token's registration is for.
        Injection.eventRepository().activeEvent = event
        service.onNewToken("token-1")

        // Pending registrations are kept in encrypted preferences under this name; the event's eid
        // among the values means the registration was queued as pending.
        val pending = Injection.openEncryptedPreferences("push_token_retry_preferences")
        waitFor { pending.all.containsValue(event.eid) }
        assertTrue(pending.all.containsValue(event.eid))
    }
}
