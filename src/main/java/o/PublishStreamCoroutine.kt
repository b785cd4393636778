/*
 * Publishes the local stream into a connected session after a one-second pause, unless more than
 * 50 subscribers are present; in that case the controller is reset and the session state is
 * cleared instead.
 */
package o

import android.content.Context
import com.opentok.android.Publisher
import com.opentok.android.Session
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun Session.publishStream(controller: VideoCallController, mediaRead: VideoCallController.SessionCallbacks) {
    AppLog.debug("onConnected: $sessionId")

    val voIPEvent = controller.repository.event
    val openTokName = voIPEvent.representationName

    delay(1000)

    // The reset is launched on the controller's scope rather than awaited, so this function
    // returns at once.
    if (controller.subscribers.value.size > 50) {
        controller.scope.launch(controller.dispatcher) {
            controller.resetCoroutine()
        }

        controller.sessionState.set(null)

        return
    }

    mediaRead.awaitReady()
    val publisher = Publisher.Builder(PrireRoApplication.instance as Context)
        .name(openTokName).build()
    publisher.setAudioLevelListener(controller.audioLevelListener)
    publish(publisher)
    controller.publisherState.emit(publisher)
}
