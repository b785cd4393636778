package core

import timber.log.Timber

/** The app's log under the name its network and script code use; every message goes to Timber. */
object AppLogger {
    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun error(message: String) = Timber.e(message)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun logError(message: String) = Timber.e(message)
}
