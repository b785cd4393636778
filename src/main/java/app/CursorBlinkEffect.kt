/*
 * Runs the cursor blink animation with FixedMotionScale added to the coroutine context.
 */
package app

import kotlinx.coroutines.withContext

internal class CursorBlinkEffect(
    private val alphaAnimatable: AnimatableValue<Float, FloatVector>
) {

    suspend fun run() {
        withContext(FixedMotionScale) {
            CursorBlinkAnimation(alphaAnimatable).run()
        }
    }
}
