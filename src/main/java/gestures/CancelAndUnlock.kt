/*
 * Flags the shared press state as canceled before unlocking its mutex, so the next lock holder
 * sees the flag.
 */
package gestures

internal suspend fun cancelAndUnlock(state: PressScopeImpl) {
    state.isCanceled = true
    state.mutex.unlock()
}
