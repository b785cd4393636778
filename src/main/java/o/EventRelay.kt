package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

object EventRelay {

    private val started= AtomicBoolean(false)

    fun start() {
        // Only the first call wins the compare-and-set, so repeated calls never create a second
        // channel, consumer or subscription.
        if (started.compareAndSet(false, true)) {
            // Conflated, so events that arrive while one is being handled collapse into a single run
            val channel = Channel<Unit>(Channel.CONFLATED)
            CoroutineScope(AppCoroutineContext.context()).launch {
                channel.consumeEach {
                    EventHub.handle()
                }
            }
            EventHub.subscribe {
                // trySend never suspends the publisher; a pending signal is simply replaced rather
                // than queued.
                channel.trySend(Unit)
            }
        }
    }
}
