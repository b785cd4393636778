/*
 * Logs a throwable through AppLog.error, appending the optional code, which may be null.
 */
package o

import common.AppLog

internal object ErrorLogger : (Throwable, Int?) -> Unit {
    override fun invoke(t: Throwable, code: Int?) {
        AppLog.error(t, "with code: $code")
    }
}
