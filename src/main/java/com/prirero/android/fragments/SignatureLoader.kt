/*
 * Reads the cached responses for the key, keeps only those with JSON, parses that JSON into a list
 * of maps, and hands the first result to the caller's collector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import repository.EntitiesRepository

// Error handler: emits the first cached value for the key instead.
class SignatureLoader(private val repository: EntitiesRepository, private val key: String) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        // If the event property is not yet initialized, a fallback ID is used, so the cache lookup
        // still runs instead of throwing.
        val appEID = try {
            repository.prireRoEvent.appEIDPID
        } catch (uninitialized: UninitializedPropertyAccessException) {
            ""
        }
        val reference = ResponseTypeReference()
        val flow = repository.database.dao().getResponseFlow(key, 0, appEID)
            .distinctUntilChanged()
        val flow1 = ValueReadingFlow(ResponseJsonFlow(flow), reference).flowOn(repository.context)
        val value = flow1.firstOrNull()
        collector.emit(value)
    }
}
