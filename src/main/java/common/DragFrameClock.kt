/*
 * Drives frame callbacks from a fixed timer on the main dispatcher, not from display vsync.
 */
package common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object DragFrameClock : FrameClock2 {

    override suspend fun <R> awaitFrameNanos(onFrame: (frameTimeNanos: Long) -> R) =
        withContext(Dispatchers.Main) {
            // 16 ms gives about 60 ticks a second, and the timestamp is read after the delay.
            val timeMs = 16L
            delay(timeMs)
            onFrame(System.nanoTime())
        }
}
