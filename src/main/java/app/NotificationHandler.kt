/*
 * Turns an incoming push Bundle into the handler that processes it. fromBundle reads the
 * json_content string. When it is present, the string is parsed into typed content and the
 * notification type picks a handler. When it is absent, or the type matches no branch, the Bundle
 * goes to PushEventHandler. Subclasses implement handle and receive a criteria object and a
 * coroutine scope, which default to shared values. They also get an exception handler that logs
 * coroutine failures that are not caught.
 */
package app

import common.ErrorReporter

import android.os.Bundle
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import o.EventRemovalHandler
import o.InAppNotificationHandler
import o.LiveAppScriptPush
import o.PushEventHandler
import o.PushMessageHandler

abstract class NotificationHandler(
    val criteria: EnhancementCriteria = EnhancementCriteriaDefaults.defaultCriteria(),
    val scope: CoroutineScope = EnhancementCriteriaDefaults.defaultScope
) {
    /**
     * Keyed by CoroutineExceptionHandler's key, so adding it to a coroutine context replaces any
     * other exception handler already there.
     */
    val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler)

    abstract fun handle()

    companion object {
        // The bundle is passed along because the fallback PushEventHandler is built from the raw
        // Bundle, not from parsed content.
        fun fromBundle(bundle: Bundle): NotificationHandler =
            bundle.getString("json_content").let { json ->
                if (json != null) {
                    fromJson(readContent(json), bundle)
                } else {
                    PushEventHandler(bundle)
                }
            }

        // Only IOException is caught; it is logged and replaced with UndefinedNotificationContent
        // rather than propagated to fromBundle.
        private fun readContent(json: String): NotificationContent<*> {
            return try {
                ObjectMapperFactory.getMapper()
                    .readValue(json, NotificationContent::class.java)
            } catch (e: IOException) {
                ErrorReporter.logError(
                    e,
                    "Unable to read json data."
                )
                UndefinedNotificationContent()
            }
        }

        // Each cast relies on the mapper producing the content subclass that matches its
        // notificationType; a mismatch throws ClassCastException.
        private fun fromJson(content: NotificationContent<*>, bundle: Bundle): NotificationHandler =
            when (content.notificationType) {
                NotificationType.EVEN_REMOVAL ->
                    EventRemovalHandler(content as EventRemovalContent)
                NotificationType.LIVE_APP_SCRIPT ->
                    LiveAppScriptPush(content as LiveAppScriptContent)
                NotificationType.DISPLAY_NOTIFICATION ->
                    PushMessageHandler(content as DisplayMessageContent)
                NotificationType.IN_APP_NOTIFICATION ->
                    InAppNotificationHandler(content as InAppNotificationContent)
                else ->
                    PushEventHandler(bundle)
            }
    }

    // Logs exceptions that escape the handler's coroutines.
    class ExceptionHandler(key: CoroutineExceptionHandler.Key)
        : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.logException(exception)
        }

    }
}
