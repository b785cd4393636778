/*
 * Issues a GET request for url through the repository with the given headers and cache flag,
 * discarding the response; any Exception is handed to ErrorReporter instead of propagating.
 */
package com.prirero.android.fragments

import common.ErrorReporter
import core.PrireRoRepository
import kotlinx.coroutines.flow.FlowCollector

class ListNavFragmentLoad5(
    private val repository: PrireRoRepository,
    private val url: String,
    private val headers: Map<*, *>,
    private val cache: Boolean,
) {

    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        @Suppress("TooGenericExceptionCaught")
        try {
            // The return value is dropped, so this call runs only for its effect inside the
            // repository.
            repository.request(
                "GET",
                url,
                headers = headers,
                cache = cache,
            )
        } catch (e: Exception) {
            // failures are only reported, nothing is emitted
            ErrorReporter.report(e)
        }
    }
}
