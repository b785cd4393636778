/*
 * Emits the Kickout event on the manager's event flow when run.
 */
package o

internal class KickoutAction(private val manager: VideoCallManager) {

    suspend fun run() {
        manager.eventFlow.emit(VideoCallManager.Kickout)
    }
}
