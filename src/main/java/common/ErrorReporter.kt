package common

import timber.log.Timber

/** Reports errors that the app catches and goes on from; they go to the log. */
object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun report(message: String) = Timber.e(message)

    @JvmStatic
    fun report(throwable: Throwable, message: String) = Timber.e(throwable, message)

    @JvmStatic
    fun report(message: String, throwable: Throwable) = Timber.e(throwable, message)

    @JvmStatic
    fun reportException(throwable: Throwable) = Timber.e(throwable)
}
