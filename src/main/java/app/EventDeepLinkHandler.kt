/*
 * Turns a deep-link intent that carries an event id and a shortlink into either a QR scan or a
 * request to activate that event. handleIntent stores the link in pendingLink. activate looks up
 * the matching event in a coroutine. sendQrScan consumes the stored link. pendingLink is also read
 * by EventDeepLinkObserver to find the same event.
 */
package app

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.models.AppScriptInfo
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventDeepLinkHandler(
    private val executor: AppScriptsExecutor,
    val eventSource: EventSource,
    val view: EventView,
    val scope: CoroutineScope
) {

    val pendingLink = AtomicReference<EventLink?>(null)
    var activated = false

    fun handleIntent(intent: PrireRoIntent) {
        val uri = intent.uri
        // Both query parameters are required; a link missing either is ignored and any earlier
        // pending link is left in place.
        val eid = uri.getQueryParameter("eid") ?: return
        val shortlink = uri.getQueryParameter("shortlink") ?: return
        pendingLink.set(EventLink(eid = eid, shortlink = shortlink))
        // Until activated is true, the link only waits in pendingLink.
        if (activated) {
            activate()
        }
    }

    private fun activate() {
        activated = true
        eventSource.activeEvent ?: return
        scope.launch {
            val event = queryEvents(eventSource.database, EventQueryFunction(eventSource))
                .find { it.eid == pendingLink.get()?.eid } ?: return@launch
            // When the linked event is already the active one the scan runs at once; otherwise
            // activation of the linked event is requested with the deeplink flag.
            if (event.eid == eventSource.activeEvent!!.eid) {
                sendQrScan()
            } else {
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
        }
    }

    fun sendQrScan() {
        // getAndSet clears the link atomically, so repeated calls start at most one scan per
        // stored link.
        val link = pendingLink.getAndSet(null) ?: return
        val shortlink = link.shortlink ?: return
        val data = mapOf("data" to shortlink)
        executor.executeAppScript(AppScriptInfo("qr-scanner/scan", data))
    }
}
