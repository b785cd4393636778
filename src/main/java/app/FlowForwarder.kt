/*
 * Collects a flow in a lazily started coroutine and passes each value or upstream error to block
 * as a message. Each value carries a latch, so collection waits until the receiver acknowledges
 * it.
 */
package app

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FlowForwarder<T>(
    internal val scope: CoroutineScope,
    val flow: Flow<T>,
    val block: suspend FlowMessages.Forwarded.Message<T>.() -> Unit
) {
    val job = scope.launch(start = CoroutineStart.LAZY) {
        try {
            // Upstream failures become an Error message instead of failing the job.
            flow.catch {
                block(FlowMessages.Forwarded.Message.Error(it))
            }.collect {
                val latch = CompletableDeferred<Unit>()
                block(FlowMessages.Forwarded.Message.Value(it, latch))
                // Collection stays suspended until the receiver completes this latch.
                latch.await()
            }
        } catch (endException: ClosedSendChannelException) {
            // the receiving side is closed; forwarding stops quietly
        }
    }
}
