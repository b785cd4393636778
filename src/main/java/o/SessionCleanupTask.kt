/*
 * Tears down the manager's current video session. It detaches the session listeners, pauses and
 * unsubscribes each subscriber, and unpublishes the publisher. It then runs an app script and
 * clears the executor, media and timer. Last, it emits an empty participant list and an ended
 * signal.
 */
package o

internal class SessionCleanupTask(private val manager: VideoCallManager) {

    suspend fun run() {
        manager.resetConnection(null)
        // Without a session, only the connection reset above happens, and nothing is emitted on
        // the ended flow.
        val sess = manager.currentSession ?: return

        manager.streamCache.clear()
        manager.subscriberRecords.clear()
        sess.setSignalListener(null)
        sess.setSessionListener(null)
        manager.subscribers.value.forEach {
            it.onPause()
            it.setSubscriberListener(null)
            sess.unsubscribe(it)
        }
        manager.subscriberNamesFlow.value.clear()
        manager.publisher.value?.apply {
            onPause()
            sess.unpublish(this)
        }
        val conversationId: String? = manager.conversationId
        if(!conversationId.isNullOrEmpty()) {
            // Which script runs depends on whether the participant list is empty at this point,
            // before it is reset below.
            manager.appScriptsExecutor.executeAppScript(
                    if (manager.participantsFlow.value.isEmpty()) "chats/stop-video-call" else "chats/part-video-call",
                    mapOf("conversation_id" to (manager.conversationId ?: "")))
        }

        manager.clearExecutor(null)
        manager.clearMedia(null)
        manager.resetTimer()
        manager.participantsFlow.emit(listOf())
        manager.endedFlow.emit(null)
    }
}
