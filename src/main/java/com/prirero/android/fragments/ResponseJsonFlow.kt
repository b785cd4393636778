/*
 * Wraps a string flow so that each value goes through CachedResponseJsonCollector before it
 * reaches the downstream collector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonFlow(private val source: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CachedResponseJsonCollector(collector))
    }

}
