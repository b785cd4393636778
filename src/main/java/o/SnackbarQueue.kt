package o

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Shows one snackbar at a time through snackbarHost and hands back how it ended.
 */
class SnackbarQueue {
    private val mutex = Mutex()

    @JvmField
    val snackbarHost: MutableValue<SnackbarData?> =
        StateFactory.createState(null, StructuralPolicy as MutationPolicy<SnackbarData?>)

    /**
     * Shows a snackbar through [snackbarHost] and suspends until it is dismissed or its action
     * is performed.
     *
     * New requests are queued through the use of a mutex. The snackbar is always shown without
     * an action label; [actionLabel] is not used.
     */
    suspend fun showSnackbar(
        message: String,
        actionLabel: String?,
        duration: SnackbarDuration,
    ): SnackbarResult {
        // The mutex makes each caller wait until the previous snackbar has been dismissed, acted
        // on or cancelled.
        mutex.withLock {
            try {
                // Only the first dismiss or performAction resumes this call, and cancelling the
                // caller also ends the wait.
                return suspendCancellableCoroutine { continuation ->
                    snackbarHost.value =
                        SnackbarAction(
                            message = message,
                            actionLabel = null,
                            duration = duration,
                            continuation = continuation,
                        )
                }
            } finally {
                // remove the snackbar that we just showed
                snackbarHost.value = null
            }
        }
    }

    private class SnackbarAction(
        override val message: String,
        override val actionLabel: String?,
        override val duration: SnackbarDuration,
        private val continuation: CancellableContinuation<SnackbarResult>,
    ) : SnackbarData {
        /**
         * The isActive check lets repeat calls, or calls after cancellation, do nothing instead of
         * resuming twice.
         */
        override fun dismiss(): Unit {
            if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
        }

        override fun performAction(): Unit {
            if (continuation.isActive) continuation.resume(SnackbarResult.ActionPerformed)
        }
    }
}
