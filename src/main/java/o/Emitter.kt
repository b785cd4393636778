package o

/**
 * Receives values one at a time.
 */
interface Emitter<T> {
    /**
     * Suspends, so the caller may wait until the value is taken.
     */
    suspend fun emit(value: T)
}
