/*
 * Suspending run releases the executor's Espresso idling resource, nothing else.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

internal class IdlingReleaseCoroutine(private val executor: AppScriptsExecutor) {
    suspend fun run() {
        executor.espressoIdlingResource.release()
    }
}
