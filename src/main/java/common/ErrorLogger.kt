package common

import timber.log.Timber

/** Logs the errors that the app catches and goes on from; they go to Timber. */
object ErrorLogger {
    @JvmStatic
    fun log(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun log(throwable: Throwable, message: String) = Timber.e(throwable, message)

    @JvmStatic
    fun log(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun logError(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun logError(throwable: Throwable, message: String) = Timber.e(throwable, message)

    @JvmStatic
    fun logException(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(message: String, throwable: Throwable) = Timber.e(throwable, message)

    @JvmStatic
    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)

    @JvmStatic
    fun record(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun report(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)
}
