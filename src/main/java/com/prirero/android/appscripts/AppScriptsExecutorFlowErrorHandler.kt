/*
 * Reports a flow failure by passing it to a static handler and then to the optional callback, and
 * then decrements the executor's idling resource.
 */
package com.prirero.android.appscripts

import o.offsetPositionRecordsForRemove

class AppScriptsExecutorFlowErrorHandler(
    private val executor: AppScriptsExecutor,
    private val errorCallback: ((Throwable) -> Unit)?
) {

    suspend fun handle(e: Throwable) {
        offsetPositionRecordsForRemove.effectTypeIsVoIP(e)
        errorCallback?.invoke(e)
        executor.espressoIdlingResource.decrement()
    }
}
