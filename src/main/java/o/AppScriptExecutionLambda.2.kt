/*
 * Marks the executor's Espresso idling resource as idle.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor

internal suspend fun AppScriptsExecutor.AppScriptExecutionLambda() {
    this.espressoIdlingResource.markIdle()
}
