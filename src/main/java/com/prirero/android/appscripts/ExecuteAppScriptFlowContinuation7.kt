/*
 * When invoked, signals the executor's Espresso idling resource through IdlingResourceHelper and
 * ignores its argument.
 */
package com.prirero.android.appscripts

import core.IdlingResourceHelper

class ExecuteAppScriptFlowContinuation7(private val appScriptsExecutor: AppScriptsExecutor) {
    suspend operator fun invoke(it: Any?) {
        IdlingResourceHelper.signal(appScriptsExecutor.espressoIdlingResource)
    }
}
