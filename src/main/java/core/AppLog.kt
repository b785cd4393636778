package core

import timber.log.Timber

/** The app's log for functions and app scripts; every message goes to Timber under its tag. */
object AppLog {
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun logInfo(tag: String, message: String) = Timber.tag(tag).i(message)

    @JvmStatic
    @JvmOverloads
    fun logWarning(tag: String, message: String, throwable: Throwable? = null) = Timber.tag(tag).w(throwable, message)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String, throwable: Throwable? = null) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun logFailure(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun logException(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    /** A log call in the hidden-call form: args holds the tag and the message. */
    @JvmStatic
    fun logArray(args: Array<Any?>, a: Int, b: Int, c: Int) = Timber.tag(args[0].toString()).d(args[1].toString())
}
