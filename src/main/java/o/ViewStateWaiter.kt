package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends callers until the first event has been received.
 * Each resumed caller in turn resumes the caller it replaced as the pending waiter.
 */
class ViewStateWaiter : EventHandler {
    private var continuation: Continuation<Unit>? = null
    private var ready = false

    suspend fun waitUntilReady() {
        if (ready) return
        // Captured before this caller overwrites it, because onEvent resumes only the newest
        // waiter and that waiter then wakes this one.
        val previous = continuation
        suspendCoroutine<Unit> { continuation = it }
        previous?.resume(Unit)
    }

    override fun onEvent(state: ViewState) {
        if (!ready) {
            ready = true
            continuation?.resume(Unit)
            continuation = null
        }
    }
}
