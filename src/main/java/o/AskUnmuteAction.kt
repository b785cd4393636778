/*
 * Emits the AskUnmute event on the manager's event flow when run.
 */
package o

internal class AskUnmuteAction(private val manager: VideoCallManager) {

    suspend fun run() {
        manager.eventFlow.emit(VideoCallManager.AskUnmute)
    }
}
