/*
 * Emits the ForceMute event on the manager's event flow when run.
 */
package o

internal class ForceMuteAction(private val manager: VideoCallManager) {

    suspend fun run() {
        manager.eventFlow.emit(VideoCallManager.ForceMute)
    }
}
