/*
 * Suspends a coroutine until the next display frame, then runs the given block with that frame's
 * time and resumes with the block's result, or with the exception it threw.
 */
package o

import android.view.Choreographer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

object FrameClock : FrameClock2 {
    // The Choreographer instance is obtained on the main thread.
    private val choreographer = runBlocking(Dispatchers.Main.immediate) {
        Choreographer.getInstance()
    }

    override suspend fun <R> awaitFrame(
        strings: (frameTimeNanos: Long) -> R
    ): R =
        suspendCancellableCoroutine { continuation ->
            val callback = Choreographer.FrameCallback { frameTimeNanos ->
                continuation.resumeWith(runCatching {
                    strings(frameTimeNanos)
                })
            }
            choreographer.postFrameCallback(callback)
            // Without this, a cancelled wait would leave the callback posted, and the block would
            // still run on the next frame.
            continuation.invokeOnCancellation {
                choreographer.removeFrameCallback(callback)
            }
        }
}
