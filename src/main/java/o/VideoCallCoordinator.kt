package o

import android.os.Bundle
import com.opentok.android.Session
import common.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The video call's coordinator, one of the shared holders that Injection creates once and hands out:
 * VideoCallActivity opens the full-screen dialog on its requests and stops the call's session through it.
 * The join steps (VideoCallSetupCoroutine) know it as VideoCallController.
 */
class VideoCallCoordinator(
    val scope: CoroutineScope = Injection.applicationScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /** Each value asks the call screen to show the call in its full-screen dialog. */
    val fullscreenRequests = SingleLiveEvent<Unit>()

    /** The call's OpenTok session while one is connected. */
    var session: Session? = null

    val sessionModel get() = SessionModel

    val repository get() = Injection.eventRepository()
    val appScriptsExecutor get() = Injection.appScriptsExecutor

    /** Set by the join steps from the server's answer. */
    var isEmbeddedUrlEnabled = false
    var embeddedUrl: String? = null
    var conversationId: String? = null
    var videoCallId: String? = null

    /** Sets the call up on the server (a new session first when callId is empty), then hands the call screen's arguments to onReady. */
    fun join(callId: String?, conversationId: String, onReady: (Bundle) -> Unit) {
        scope.launch { setUpVideoCall(callId, conversationId, onReady) }
    }

    object SessionModel {
        /** Disconnects the coordinator's session, if it has one, and forgets it. */
        fun stopSession(coordinator: VideoCallCoordinator) {
            coordinator.session?.disconnect()
            coordinator.session = null
        }
    }
}

/** The join steps' name for the video call's coordinator. */
typealias VideoCallController = VideoCallCoordinator
