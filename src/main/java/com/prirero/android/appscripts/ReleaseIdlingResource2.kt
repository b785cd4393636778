/*
 * Lowers the executor's Espresso idling resource counter by one pending operation.
 */
package com.prirero.android.appscripts

private suspend inline fun releaseIdlingResource2(executor: AppScriptsExecutor, value: Any) {
    executor.espressoIdlingResource.decrement()
}
