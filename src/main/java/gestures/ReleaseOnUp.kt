/*
 * On an up event, marks the press released, then unlocks the state's mutex.
 */
package gestures

internal suspend fun releaseOnUp(state: PressScopeImpl) {
    state.isReleased = true
    state.mutex.unlock()
}
