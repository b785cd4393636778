package o

import com.opentok.android.Session
import common.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The video call's coordinator, one of the shared holders that Injection creates once and hands out:
 * VideoCallActivity opens the full-screen dialog on its requests and stops the call's session through it.
 */
class Criteria(
    val scope: CoroutineScope = Injection.applicationScope,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /** Each value asks the call screen to show the call in its full-screen dialog. */
    val fullscreenRequests = SingleLiveEvent<Unit>()

    /** The call's OpenTok session while one is connected. */
    var session: Session? = null

    val sessionModel get() = SessionModel

    object SessionModel {
        /** Disconnects the coordinator's session, if it has one, and forgets it. */
        fun stopSession(coordinator: Criteria) {
            coordinator.session?.disconnect()
            coordinator.session = null
        }
    }
}
