/*
 * Flow that collects the upstream JSON strings through a PostRowsCollector, so downstream
 * collectors receive each string parsed into rows.
 */
package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PostRowsFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>): Flow<List<Map<String,Any>>>
{
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        flow.collect(PostRowsCollector(collector, reference))
    }
}
