package common

import timber.log.Timber

/** The app's log; every message goes to Timber. */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun e(throwable: Throwable, tag: String) = Timber.tag(tag).e(throwable)

    @JvmStatic
    fun e(message: String) = Timber.e(message)
}

fun logError(tag: String, message: String, throwable: Throwable?) = Timber.tag(tag).e(throwable, message)

/** Logs an exception that the caller has handled. */
fun Throwable.logException() = Timber.e(this)
