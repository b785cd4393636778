/*
 * Shows the cursor at full alpha, then runs the repeating blink animation toward zero.
 */
package app

internal class CursorBlinkAnimation(
    private val alphaAnimatable: AnimatableValue<Float, FloatVector>
) {

    suspend fun run() {
        alphaAnimatable.snapTo(1.0f)
        alphaAnimatable.animateTo(0.0f, cursorAnimationSpec())
    }
}
