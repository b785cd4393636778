/*
 * Converts the press position to a Dimension and passes it, with the press state, to the callback.
 */
package gestures

internal suspend fun notifyPress(invoke: suspend (PressScope, Dimension) -> Unit, state: PressScopeImpl, layoutParams: LayoutParams) {
    val v = Dimension.valueOf(layoutParams.position)
    invoke(state, v)
}
