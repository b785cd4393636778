/*
 * Sets the released flag before unlocking the mutex, so the next lock holder observes it.
 */
package gestures

internal suspend fun releaseAndUnlock(state: PressScopeImpl) {
    state.isReleased = true
    state.mutex.unlock()
}
