/*
 * Reads the cached response for an endpoint from the local database, turns each row into JSON and
 * then into a block through the two collector adapters, and emits the first block or null to the
 * caller.
 */
package com.prirero.android.models.block

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import core.ApiClient

internal class LazyBlockDataFlow(
    private val signature: ApiClient,
        private val endpoint: String,
) {
    // Emits the first block decoded from the cached response for the endpoint
    suspend fun run(collector: FlowCollector<Any?>) {
        // When useAppEidPid() is false, the lookup uses an empty appEIDPID instead of the
        // session's value.
        val appEIDPID = if (signature.useAppEidPid()) signature.session().appEIDPID else ""

        val typeRef = BlockTypeReference()

        // flowOn runs the query and decoding on the client's IO context, and firstOrNull waits for
        // the first decoded block, giving null only if the flow completes without one.
        val result = signature.database().dao()
            .getResponseFlow(endpoint, 0, appEIDPID)
            .distinctUntilChanged()
            .transform<Any?, String> { CachedResponseJsonCollector(this).emit(it) }
            .transform<String, Any?> { CachedBlockDecodingCollector<Any?>(this, typeRef).emit(it) }
            .flowOn(signature.ioContext())
            .firstOrNull()

        collector.emit(result)
    }
}
