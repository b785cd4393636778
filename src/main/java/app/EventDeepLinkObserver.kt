/*
 * Waits for the deep-linked event to become active and then starts the pending QR scan. It finds
 * the event whose eid matches the handler's pending link. It asks the view to call sendQrScan once
 * that event is active. It also watches liveEvent and requests activation of the linked event when
 * a different event is active.
 */
package app

import androidx.lifecycle.Observer
import com.prirero.android.domain.data.model.PrireRoEvent

class EventDeepLinkObserver(private val body: EventDeepLinkHandler) {

    suspend fun observe() {
        val event = queryEvents(body.eventSource.database, EventQueryFunction(body.eventSource))
            .find { it.eid == body.pendingLink.get()?.eid } ?: return
        body.view.watchEvent(event, object : EventView.OnEventActiveListener {
            override fun onEventActive(event: PrireRoEvent) {
                body.sendQrScan()
            }
        })
        body.eventSource.liveEvent.observeForever(object : Observer<Boolean> {
            override fun onChanged(active: Boolean) {
                // A false value or a missing active event leaves the observer registered for later
                // changes.
                if (active && body.eventSource.activeEvent != null) {
                    if (body.eventSource.activeEvent!!.eid != event.eid) {
                        ActionSender.send(
                            mapOf(
                                "method" to "activateevent",
                                "params" to mapOf(
                                    "deeplink" to true,
                                    "eid" to event.eid,
                                    "pid" to event.pid
                                )
                            )
                        )
                    }
                    // One-shot: stop observing after the first active notification
                    body.eventSource.liveEvent.removeObserver(this)
                }
            }
        })
    }
}
