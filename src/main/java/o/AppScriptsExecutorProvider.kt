package o

import com.prirero.android.appscripts.AppScriptsExecutor

object AppScriptsExecutorProvider : () -> AppScriptsExecutor {
    override fun invoke(): AppScriptsExecutor {
        // Each call fetches the executor args from Injection and builds a new executor.
        return Injection.defaultExecutorArgs().let {
            AppScriptsExecutor(conf = it)
        }
    }
}
