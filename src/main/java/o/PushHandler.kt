package o

import com.prirero.android.services.gcm.content.NotificationContent
import kotlin.coroutines.CoroutineContext

/**
 * A push whose JSON content names its event and person: the handlers that app.NotificationHandler.fromBundle
 * picks by the content's type. Their coroutines run in the handler's scope with its exception handler, and they
 * find the event among the push registrations' events.
 */
abstract class PushHandler<D : NotificationContent.NotificationData>(val content: NotificationContent<D>) :
    app.NotificationHandler() {

    val context: CoroutineContext get() = exceptionHandler

    val eventRepository: PushRepository get() = Injection.pushRepository()
}
