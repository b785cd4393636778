/*
 * Lazily maps a flow of JSON strings to a flow of parsed T values.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class JsonParsingFlow<T>(
  private val flow: Flow<String>,
  private val reference: TypeReference<T>
) : Flow<T> {

  override suspend fun collect(collector: FlowCollector<T>) {
    // Every collect call re-collects the source with a fresh parsing collector.
    flow.collect(JsonParsingCollector(collector, reference))
  }
}
