/*
 * Gathers many call forms and sends each one straight to Timber at a fixed level. Forms that take
 * a tag call Timber.tag first, which names only the next entry. JvmStatic lets Java call each form
 * as a static method.
 */
package common

import timber.log.Timber

/** The app's log by tag and message; every entry goes to Timber. */
object AppLog {
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    /**
     * Logs at debug level even with a throwable; log(throwable, message) logs at error level.
     */
    @JvmStatic
    fun log(message: String, throwable: Throwable) = Timber.d(throwable, message)

    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun logMessage(message: String) = Timber.i(message)

    @JvmStatic
    fun logInfo(tag: String, message: String) = Timber.tag(tag).i(message)

    /**
     * The args go to Timber, which formats the message with them: logFormat("%d items", 3) logs "3
     * items".
     */
    @JvmStatic
    fun logFormat(format: String, vararg args: Any?) = Timber.d(format, *args)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun warn(tag: String, message: String) = Timber.tag(tag).w(message)

    @JvmStatic
    fun warn(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).w(throwable, message)

    @JvmStatic
    fun logWarning(tag: String, message: String) = Timber.tag(tag).w(message)

    @JvmStatic
    fun logWarning(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).w(throwable, message)

    @JvmStatic
    fun logFailure(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun error(message: String?) = Timber.e(message)

    @JvmStatic
    fun error(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun logError(message: String, throwable: Throwable) = Timber.e(throwable, message)

    @JvmStatic
    fun logThrowable(message: String, throwable: Throwable) = Timber.e(throwable, message)

    @JvmStatic
    fun logException(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    /** Hidden call: args are the tag, the message and, where there is one, the throwable. */
    @JvmStatic
    fun logException(args: Array<Any?>, key: Int, check: Int, salt: Int) =
        logTagged(args[0] as String, args.copyOfRange(1, args.size))

    /** Hidden call: args are the tag and the message, logged at debug level. */
    @JvmStatic
    fun logArray(args: Array<Any?>, key: Int, check: Int, salt: Int) =
        Timber.tag(args[0].toString()).d(args[1].toString())

    /** args are the message and, where there is one, the throwable. */
    @JvmStatic
    fun logTagged(tag: String, args: Array<Any?>) =
        Timber.tag(tag).e(args.getOrNull(1) as? Throwable, args[0] as String)

    /**
     * JvmOverloads also gives Java logError(tag, message), which logs only the message.
     */
    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String, throwable: Throwable? = null) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun logError(throwable: Throwable, message: String) = Timber.e(throwable, message)

    /**
     * With a null message, Timber logs only the throwable.
     */
    @JvmStatic
    @JvmOverloads
    fun logException(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)

    @JvmStatic
    fun logError(message: String) = Timber.e(message)

    /**
     * A call with two strings picks warn(tag, message) instead, because Kotlin and Java prefer the
     * overload without varargs: warn("%s", "x") tags the entry "%s" and logs "x".
     */
    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun w(message: String) = Timber.w(message)

    @JvmStatic
    fun e(message: String) = Timber.e(message)

    /**
     * The string is used as the tag, not the message, so only the throwable is logged under that
     * tag.
     */
    @JvmStatic
    fun e(throwable: Throwable, tag: String) = Timber.tag(tag).e(throwable)

    @JvmStatic
    fun exception(throwable: Throwable) = Timber.e(throwable)

    @JvmStatic
    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)

    /**
     * Error level, unlike log(message, throwable).
     */
    @JvmStatic
    fun log(throwable: Throwable, message: String) = Timber.e(throwable, message)

    @JvmStatic
    fun error(message: String, throwable: Throwable) = Timber.e(throwable, message)

    @JvmStatic
    fun report(throwable: Throwable, message: String) = Timber.e(throwable, message)

    /**
     * debug with only a message resolves to the one-argument overload, so only calls with format
     * arguments reach here.
     */
    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
}

/**
 * A top-level function, so Kotlin callers need no AppLog prefix. The throwable may be null, and
 * then only the message is logged.
 */
fun logError(tag: String, message: String, throwable: Throwable?) = Timber.tag(tag).e(throwable, message)

/** logError in the dispatch form: args hold the tag, the message and the throwable. */
fun decodeBytes(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? =
    logError(args[0] as String, args[1] as String, args[2] as Throwable?)

/** Logs an exception that the caller has handled. */
fun Throwable.logException() = Timber.e(this)
