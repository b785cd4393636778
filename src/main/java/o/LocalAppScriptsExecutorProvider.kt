/*
 * Each call builds a new local executor, reading local time through Injection's lazy delegate at
 * construction.
 */
package o

import com.prirero.android.appscripts.LocalAppScriptsExecutor

object LocalAppScriptsExecutorProvider : () -> LocalAppScriptsExecutor {
    override fun invoke(): LocalAppScriptsExecutor {
        val localTime by Injection.lazyLocalTime
        return LocalAppScriptsExecutor(localTime)
    }
}
