package core

import timber.log.Timber

/** Debug messages of the functions; they go to Timber. */
object DebugLog {
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
}
