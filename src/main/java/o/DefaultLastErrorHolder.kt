package o

/** The LastErrorHolder of the app: initialize forgets what an earlier run kept. */
class DefaultLastErrorHolder : LastErrorHolder {
    @Volatile
    override var lastError: Throwable? = null
        private set

    override fun initialize() {
        lastError = null
    }

    override fun record(throwable: Throwable) {
        lastError = throwable
    }
}
