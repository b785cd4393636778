package o

class IgnoreErrorCallback(private val blocks: CachedResponseLoader) : (Throwable) -> Unit {

    /**
     * Used as a handler, this swallows the throwable without rethrowing it.
     */
    override fun invoke(e: Throwable) = ignoreError(e)

    // The message is read but not reported.
    fun ignoreError(e: Throwable) {
        e.message
    }
}
