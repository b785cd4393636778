package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Opens a document through the app script action. While a live stream is on air,
 * an event is posted first and the call waits briefly.
 */
internal class OpenDocumentLambda(
    private val observer: LiveStreamViewModel,
    private val documentId: String,
) {
    suspend operator fun invoke() {
        // A stream counts as active only when it is on air (LIVE) and not streamLess. Otherwise
        // the document opens with no event and no wait.
        val activeStream =
            observer.liveStreamFlow.value.stream?.takeIf { !it.streamLess && it.state == LiveStream.State.LIVE }
        if (activeStream != null) {
            observer.uiEvents.update { events -> events.toMutableList().apply { add(ActiveStreamEvent) } }
            // The document opens 500 ms after the event is appended.
            delay(500)
        }

        observer.appScriptsExecutor.executeAppScript(AppScriptInfo("actions/open-document", mapOf("id" to documentId)))
    }
}
