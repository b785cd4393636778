/*
 * Runs one collector in the given scope that takes items from a rendezvous channel and passes each
 * to handle in arrival order. Producers call submit. shutdown queues a private marker behind the
 * pending items and suspends until the collector reaches it. Whether it ends by marker or by flow
 * completion, finish runs onFinish once, then closes the channel and releases the waiter.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

public abstract class ChannelConsumer<T>(scope: CoroutineScope) {

    /**
     * The element type is Any? so the marker can travel alongside T items.
     */
    public val channel = Channel<Any?>()
    private val completion = CompletableDeferred<Unit>()

    private val finished = AtomicBoolean(false)

    init {
        val flow = channel.consumeAsFlow()

        flow
            .onEach {
                if (it === MARKER) {
                    finish()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    handle(it as T)
                }
            }
            .onCompletion {
                finish()
            }
            .launchIn(scope)
    }

    public open fun onFinish() {
    }

    public abstract suspend fun handle(item: T)

    public suspend fun submit(item: T) {
        channel.send(item)
    }

    public suspend fun shutdown() {
        channel.send(MARKER)
        completion.await()
    }

    private fun finish() {
        // After the marker path closes the channel, the flow completes and calls finish again;
        // this check turns that second call into a no-op.
        if (!finished.compareAndSet(
                /* expect = */ false,
                /* update = */ true
            )
        ) {
            return
        }

        // The finally block lets shutdown resume even if onFinish throws.
        try {
            onFinish()
        } finally {
            channel.close()
            completion.complete(Unit)
        }
    }

    private companion object {
        private val MARKER = Any()
    }
}
