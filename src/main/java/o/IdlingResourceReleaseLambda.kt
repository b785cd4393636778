package o

import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * Marks the executor's Espresso idling resource as idle for each emitted search result.
 */
internal fun releaseEspressoIdlingResource(executor: AppScriptsExecutor) {
    // Called for each converted result, so a test waiting on this resource resumes after the first
    // result.
    executor.espressoIdlingResource.markIdle()
}
