package o

/** Keeps the last error of the process; Injection initializes it first thing in initInjection. */
interface LastErrorHolder {
    val lastError: Throwable?

    fun initialize()

    fun record(throwable: Throwable)
}
