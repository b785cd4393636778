package o

import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * Block that calls the idling resource helper on the executor's espresso idling resource
 */
internal class AppScriptExecutionLambda(private val executor: AppScriptsExecutor) {

    suspend operator fun invoke() {
        executor.run {
            // Runs on every invocation, and its result is discarded.
            espressoIdlingResource.createIdlingResourceReference()
        }
    }
}
