package common

import timber.log.Timber

/** The app's log; every message goes to Timber. */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) = Timber.tag(tag).d(message)
}

fun logError(tag: String, message: String, throwable: Throwable?) = Timber.tag(tag).e(throwable, message)
