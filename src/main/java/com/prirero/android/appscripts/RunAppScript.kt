/*
 * Runs a named script with parameters, using a local result when one exists and otherwise running
 * the script remotely. Caught errors go to the remote error handler with the error callback, and
 * each emitted result goes to the success handler. The extracted value is then converted by the
 * shared object mapper, and all of this runs on the executor's dispatcher.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import common.AppScriptsRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

private suspend inline fun runAppScript(
    jsSourceName: String,
    params: Map<String, Any>,
    executor: AppScriptsExecutor,
    noinline successCallback: () -> Unit,
    noinline errorCallback: (Throwable) -> Unit
) {
    val appScriptInfo = AppScriptInfo(jsSourceName, params)
    // An anonymous subclass is needed so that the type argument is kept at runtime for Jackson's
    // conversion.
    val typeReference: TypeReference<Any> = object : TypeReference<Any>() {}

    // A null result here selects the remote path below.
    val localResult = executor.localAppScriptsExecutor.executeAppScriptFlowLocally(
        appScriptInfo
    )

    // The matching decrement runs once for each value that survives mapNotNull.
    executor.espressoIdlingResource.increment()
    // A locally computed result is used when present, otherwise the script runs remotely
    (localResult
        ?.let { flowOf(it) }
        ?: flow { executeAppScriptFlowRemotely(executor, appScriptInfo) })
        .catch { throwable -> handleRemoteScriptError(errorCallback, executor, throwable) }
        .onEach { handleRemoteScriptSuccess(executor, successCallback, it) }
        .mapNotNull { extractErrorOrReturnValueFromResult(it) }
        .map { AppScriptsRepository.objectMapper.convertValue(it, typeReference) }
        .onEach { executor.espressoIdlingResource.decrement() }
        .flowOn(executor.dispatcher)
        .collect()
}
