/*
 * Performs a GET on url and emits exactly one value, converted by the shared Jackson mapper into
 * the type described by reference.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.PrireRoRepository
import kotlinx.coroutines.flow.FlowCollector

class ListNavFragmentLoad7(
    private val repository: PrireRoRepository,
    private val url: String,
    private val headers: Map<*, *>,
    private val cache: Boolean,
    private val reference: TypeReference<Any>
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Request failures are not caught here, so they propagate out of invoke and nothing is
        // emitted.
        val networkString = repository.request(
            "GET",
            url,
            headers = headers,
            cache = cache
        )

        val mappedResult = PrireRoRepository.objectMapper()
            .convertValue<Any>(networkString, reference)

        collector.emit(mappedResult)
    }
}
