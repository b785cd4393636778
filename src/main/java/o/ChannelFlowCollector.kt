/*
 * Bridges a suspend block into a flow collector through a channel: if the block finishes normally
 * the channel is closed and the emit loop ends, and if it throws, the channel is closed with that
 * error so the loop rethrows it to the collector.
 */
package o

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ChannelFlowCollector<T>(
    private val transform: suspend SendingScope<T>.() -> Unit) {
    /** Runs [transform] in a child coroutine and emits every value it sends, in order. */
    suspend fun FlowCollector<T>.collectInto() = coroutineScope {
        // Capacity 0 gives a rendezvous channel, so each send waits until the emit loop takes the
        // value.
        val channel = Channel<T>(0)
        val job = launch {
            try {
                coroutineScope {
                    SendingScope(this, channel).transform()
                }
                channel.close()
            } catch (e: Throwable) {
                channel.close(e)
            }
        }

        for (update in channel) emit(update)
        job.cancel()
    }
}
