/*
 * Passes app script results to the executor's event handling, then runs the optional success
 * callback, ignoring any exception it throws.
 */
package com.prirero.android.appscripts

class AppScriptResultsHandler(private val appScriptsExecutor: AppScriptsExecutor, private val successCallback: (() -> Unit)?) {
    suspend operator fun invoke(appScriptResults: Map<String, Any>) {
        appScriptsExecutor.handleEvents(appScriptResults)
        runCatching { successCallback?.invoke() }
    }
}
