/*
 * Drives a LiveStreamInteractions view from lifecycle events. On resume it leaves any old room,
 * restarts the clap loops and joins the stream's interactions room; for VIP viewers it also
 * registers a clap listener. On stop it undoes this and launches a sync loop. The view, read
 * through holder, carries the shared state: chatSocket, job, listener and clapHandler.
 */
package livestream

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch

class LiveStreamObserver(
    private val holder: () -> LiveStreamInteractions?,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Events that arrive before the view exists are ignored.
                val view = holder() ?: return
                // Drop any previous room before joining again.
                val chatSocket = view.chatSocket
                if (chatSocket != null) {
                    ChatSocketHolder.get().leave(socketConnection = chatSocket)
                }
                // The id is checked only after the old room is left, so a missing id leaves the
                // view disconnected.
                val id = view.liveStreamId
                if (id == null) {
                    DebugLog.log("No live stream id set")
                    return
                }
                if (!view.isVip) {
                    ChatSocketHolder.scope.launch {
                        view.syncClapCount()
                    }
                }
                // Cancelling first keeps at most one reset loop running per view.
                view.job?.cancel()
                view.job = ChatSocketHolder.scope.launch {
                    view.clapResetLoop()
                }
                // For id 42 the connection uses the names cv_interactions_42 and
                // liveStream/42/interactions.
                val connection = LiveStreamInteractions.RoomConnection(
                    view,
                    "cv_interactions_${id}",
                    "liveStream/${id}/interactions",
                )
                view.chatSocket = connection
                ChatSocketHolder.get().join(socketConnection = connection)
                // The old listener is removed before the VIP check, so a non-VIP view ends with no
                // registered listener.
                view.listener?.let { ListenerRegistry.getInstance().listeners.remove(it) }
                if (!view.isVip) return
                view.listener = LiveStreamInteractions.ClapListener(view)
                val subscriptionsSet = ListenerRegistry.getInstance().listeners
                val listener = view.listener
                listener?.let { subscriptionsSet.add(element = it) }
            }
            Lifecycle.Event.ON_STOP -> {
                val view = holder() ?: return
                val chatSocket = view.chatSocket
                if (chatSocket != null) {
                    ChatSocketHolder.get().leave(socketConnection = chatSocket)
                }
                val listener = view.listener
                if (listener != null) {
                    ListenerRegistry.getInstance().listeners.remove(listener)
                }
                val job = view.job
                if (job != null) {
                    job.cancel(cause = null)
                }
                // Cleared so that the cancel on the next resume is a no-op.
                view.job = null
                val handler = view.clapHandler
                if (handler != null) {
                    // A null token removes every pending callback and message on the handler.
                    handler.removeCallbacksAndMessages(null)
                }
                view.clapHandler = null
                // This sync loop is not cancelled here; it runs in ChatSocketHolder's scope after
                // the stop.
                ChatSocketHolder.scope.launch {
                    view.clapSyncLoop()
                }
            }
            else -> Unit
        }
    }
}
