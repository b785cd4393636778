package app

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class FadeAnimation(
    private var progress: Dimension?,
    private val scale: Float,
    private val enabled: Boolean
) {
    private var lastProgress: Dimension? = null
    private var iconSizeValue: Float? = null
    private var lastValue: Float? = null

    private val primary = AnimatedValue(0.0f, Float.converter(), 0.01f)
    private val secondary = AnimatedValue(0.0f, Float.converter(), 0.01f)
    private val tertiary = AnimatedValue(0.0f, Float.converter(), 0.01f)

    private val endSignal = CompletableDeferred<Unit>(null)

    private val visibilityState = stateOf(false, equalityPolicy())
    private val focusState = stateOf(false, equalityPolicy())

    /**
     * Runs the three entry animations together, marks the entry as done, waits for
     * [endSignal] and then animates [primary] back to zero.
     */
    suspend fun animate() {
        // coroutineScope returns only after all three launches finish, so the entry lasts the
        // longest duration, 225 ms, before visibility is set.
        coroutineScope {
            launch {
                primary.animateTo(1.0f, timedSpec(75, easing = defaultEasing))
            }
            launch {
                secondary.animateTo(1.0f, timedSpec(225, easing = secondaryEasing))
            }
            launch {
                tertiary.animateTo(1.0f, timedSpec(225, easing = defaultEasing))
            }
        }
        visibilityState.value = true
        // Suspends until finish completes endSignal; a finish during the entry lets the fade-out
        // follow it at once.
        endSignal.await()
        // Keeps animate suspended until the 150 ms fade-out ends.
        coroutineScope {
            launch {
                primary.animateTo(0.0f, timedSpec(150, easing = defaultEasing))
            }
        }
    }

    /** Ends the animation: [animate] runs the fade-out once the entry is done. */
    fun finish() {
        endSignal.complete(Unit)
    }
}
