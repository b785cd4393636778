/*
 * Waits for a forwarder's job to end, then sends a Complete message even when waiting throws.
 */
package app

import kotlinx.coroutines.channels.ClosedSendChannelException

class FlowForwarderCompletion<T>(
    internal val scope: FlowForwarder<T>
) {
    suspend operator fun invoke() {
        try {
            // Joining also starts the lazy job if it has not started yet.
            scope.job.join()
        } finally {
            try {
                scope.block(FlowMessages.Forwarded.Message.Complete(scope))
            } catch (passThrough: ClosedSendChannelException) {
                // ignored
            }
        }
    }
}
