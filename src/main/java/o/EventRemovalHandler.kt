package o

import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.EventRemovalContent
import kotlinx.coroutines.launch

/** An event_removal push: the event of its eid and pid is removed from this device, and its message is shown. */
class EventRemovalHandler(content: EventRemovalContent) :
    PushHandler<EventRemovalContent.EventRemovalData>(content) {

    override fun handle() {
        scope.launch(context) {
            val event = eventRepository.findEvent(content.eventId ?: return@launch, content.personId ?: return@launch)
            if (event != null) {
                Injection.eventRepository().deleteEvent(event)
            }
            NotificationHelper.InstanceHolder.getInstance().showNotification(null, content.data?.postRemovalMessage, null, null)
        }
    }
}
