/*
 * Sends a GET request to the URL through ApiClient and emits the response converted into a list of
 * string-keyed maps.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.ApiClient

class ConversationNavRemoteLoad(    
private val api: ApiClient,
    private val url: String,
    private val headers: Map<String, String>?,
    private val cached: Boolean,
    private val reference: TypeReference<List<Map<String, Any>>>,
) {
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any>>>) {
            // convertValue reshapes the returned object into the referenced type instead of
            // parsing text, and each call emits exactly one list.
            collector.emit(
                ApiClient.objectMapper().convertValue(
                    api.request(
                        method = "GET", 
                        endpoint = url, additionalHeaders = headers, 
                        cache = cached
                    ), 
                    reference
                )
            )
    }
}
