/*
 * Turns vertical drags into movement of a shared pull offset and fires a callback on release past
 * a threshold. While flingEnabled is on and state is not at its end, onPreScroll claims negative
 * drag deltas and onPostScroll claims positive leftovers, both via settle, which launches a
 * mutex-guarded scrollBy on scope. onPreFling checks the offset and clears isFlinging.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class PullDownToCallbackLogic(
    val state: PullDownToCallbackState,
    private val scope: CoroutineScope,
    private val onSettled: () -> Unit,
) : NestedScrollConnection {

    var threshold: Float = 0F
    /**
     * Starts false, so every scroll passes through untouched until enabled.
     */
    var flingEnabled = false

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (!flingEnabled || state.isAtEnd.value) {
            Offset.Zero
        } else if (source == NestedScrollSource.Drag) {
            val dVelocity = available.y
            // Negative deltas are taken before the child scrolls.
            if (dVelocity < 0) {
                settle(available)
            } else {
                Offset.Zero
            }
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return if (!flingEnabled || state.isAtEnd.value) {
            Offset.Zero
        } else if (source == NestedScrollSource.Drag) {
            val dVelocity = available.y
            // Positive deltas are taken only from what the child left.
            if (dVelocity > 0) {
                settle(available)
            } else {
                Offset.Zero
            }
        } else {
            Offset.Zero
        }
    }

    // Moves the offset by half of the vertical delta (never below zero) and reports the consumed part.
    private fun settle(available: Offset): Offset {
        state.isFlinging.value = true
        val dVelocity = available.y

        val strength = 0.5F
        // With offset 10 and delta -30, 10 - 15 clamps to 0, giving dPos -10.
        val dPos = (state.offset.value + dVelocity * strength).coerceAtLeast(0f) - state.offset.value

        val flingThreshold = 0.5f
        return if (abs(dPos) >= flingThreshold) {
            // The scroll runs later, so offset may not yet include dPos on return.
            scope.launch {
                state.mutex.mutate(MutatePriority.UserInput) {
                    state.scrollBy(dPos)
                }
            }
            // Reports twice dPos: dPos -15 from delta -30 reports the full -30.
            Offset(0f, dPos / flingThreshold)
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // Runs on each release; no velocity is ever consumed.
        if (!state.isAtEnd.value &&
            state.offset.value >= threshold
        ) {
            onSettled()
        }
        state.isFlinging.value = false
        return Velocity.Zero
    }
}
