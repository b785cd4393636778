/*
 * Handles a push that carries a live app script for an event. If the app is active and the event
 * is already active, it runs the script at once. Otherwise it stores the script in encrypted
 * preferences under the event's key, posts a high-priority notification and registers an
 * EventActiveListener. When the event becomes active, that listener calls executeStoredScript,
 * which reads the script, runs it and then deletes it.
 */
package o

import android.os.Bundle
import androidx.core.content.edit
import androidx.room.withTransaction
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.utils.ObjectMapperFactory
import java.util.Arrays
import kotlinx.coroutines.launch
import common.AppLog as AppLogger

class LiveAppScriptPush(content: LiveAppScriptContent) :
    PushHandler<LiveAppScriptContent.LiveAppScriptsData>(content) {

    override fun handle() {
        val helper = NotificationHelper.InstanceHolder.getInstance()

        val pushData = content.data

        if (pushData == null) {
            AppLogger.log("Got app scripts push without the data: $content")
            return
        }

        val eventId = content.eventId
        val personId = content.personId
        val nonActiveEventMessage = pushData.nonActiveEventMessage
        val appScriptInfo = pushData.appScriptInfo

        // All four values are required, and any null drops the push with only a log line.
        if (eventId == null || personId == null || appScriptInfo == null || nonActiveEventMessage == null) {
            AppLogger.log("Malformed push app scripts data: $content")
            return
        }

        scope.launch(context) {
            // Immediate execution needs both checks to pass; otherwise control falls through to
            // the deferred path below.
            if (AppState.isActive()) {
                val current = Injection.eventManager().isEventActive(eventId, personId)
                if (current) {
                    NotificationHelper.runAppScript(appScriptInfo, null, null)
                    return@launch
                }
            }

            // A missing event throws inside the coroutine rather than returning, so nothing is
            // stored or posted for it.
            val event = eventRepository.database.withTransaction {
                eventRepository.findEvent(eventId, personId)
            } ?: throw RuntimeException("No event found for given eid/pid: $eventId/$personId")

            // The script is saved before the listener is registered, so it is present when
            // EventActiveListener reads it back.
            saveAppScriptInfo(event, appScriptInfo)

            val extras = Bundle().apply {
                putString("event_id", content.eventId)
                putString("person_id", content.personId)
                putBoolean("live_interactivity", true)
            }
            val notificationBuilder = NotificationHelper.createNotificationBuilder(
                NotificationHelper.Priority.HIGH,
                nonActiveEventMessage.title,
                nonActiveEventMessage.body,
                extras
            )
            val notification = notificationBuilder.build()

            // This uses the same id formula that EventActiveListener uses to cancel, so the two
            // must stay in step.
            val idsForEvent = Arrays.hashCode(arrayOf(content.eventId, content.personId))

            NotificationHelper.postNotification(idsForEvent, notification)

            Injection.eventManager().whenEventActive(event, EventActiveListener(helper, content))
        }
    }

    /**
     * Writes the script as JSON under the event's appEIDPID key, so a second push for the same
     * event overwrites the first.
     */
    fun saveAppScriptInfo(event: PrireRoEvent, appScriptInfo: AppScriptInfo) {
        // Serialize data as string
        val appScriptsJson = ObjectMapperFactory.getMapper().writeValueAsString(appScriptInfo)

        val prefs = Injection.openEncryptedPreferences("legal_encrypted_shared_prefs")

        prefs.edit {
            putString(event.appEIDPID, appScriptsJson)
        }
    }

    companion object {

        @JvmStatic
        fun executeStoredScript(event: PrireRoEvent) {
            event.runStoredScript()
        }

        private fun PrireRoEvent.runStoredScript() {
            val prefs = Injection.openEncryptedPreferences("legal_encrypted_shared_prefs")
            // A null result means no script is stored under this event's key, or it has already
            // been run and removed.
            val appScriptsJson = prefs.getString(appEIDPID, null)
            if (appScriptsJson != null) {
                val typeReference = object : TypeReference<AppScriptInfo>() {}
                val objectMapper = ObjectMapperFactory.getMapper()
                val appScriptInfo = objectMapper.readValue(appScriptsJson, typeReference)

                Injection.appScriptsExecutor.executeAppScript(appScriptInfo)

                // The entry is removed after execution, so a later activation of the same event
                // does not run the script again.
                prefs.edit {
                    remove(appEIDPID)
                }
            }
        }
    }

}
