package common

import timber.log.Timber

/** The app's log for functions, screens and app scripts; every message goes to Timber. */
object AppLog {
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun logMessage(message: String) = Timber.i(message)

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    @JvmOverloads
    fun logWarning(tag: String, message: String, throwable: Throwable? = null) = Timber.tag(tag).w(throwable, message)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String, throwable: Throwable? = null) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun logError(throwable: Throwable, message: String) = Timber.e(throwable, message)

    @JvmStatic
    @JvmOverloads
    fun logException(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)

    /** args holds the message and the exception. */
    @JvmStatic
    fun logTagged(tag: String, args: Array<Any?>) = Timber.tag(tag).e(args.getOrNull(1) as? Throwable, args[0].toString())
}
