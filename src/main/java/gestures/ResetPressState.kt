/*
 * Clears the shared press state by delegating entirely to its own reset method.
 */
package gestures

internal suspend fun resetPressState(state: PressScopeImpl) {
    state.reset()
}
