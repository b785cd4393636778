package o

import common.AppLog

/**
 * The log calls that go through a keyed dispatch: args hold the tag, the message and, for an
 * error, its throwable. Key and offset add up to 0 for a debug line and to 1 for an error.
 */
object LogDispatcher {
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, offset: Int, salt: Int): Any? {
        val tag = args[0].toString()
        val message = args.getOrNull(1).toString()
        val throwable = args.getOrNull(2) as? Throwable
        when {
            key + offset == 1 && throwable != null -> AppLog.error(tag, message, throwable)
            key + offset == 1 -> AppLog.error(tag, message)
            else -> AppLog.log(tag, message)
        }
        return null
    }
}
