/*
 * Flags the press state as released, then unlocks its mutex so the next lock holder sees the flag.
 */
package gestures

internal suspend fun markReleasedAndUnlock(state: PressScopeImpl) {
    state.isReleased = true
    state.mutex.unlock()
}
