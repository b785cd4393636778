package gestures

/**
 * Flags the press state canceled when no up arrives, then unlocks its mutex for the next lock
 * holder.
 */
internal suspend fun cancelOnMissingUp(state: PressScopeImpl) {
    state.isCanceled = true
    state.mutex.unlock()
}
