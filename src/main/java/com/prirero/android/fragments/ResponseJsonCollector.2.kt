/*
 * Unwraps cached response rows into their JSON text for the next collector in the chain.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResponseJsonCollector(
  private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {

  override suspend fun emit(value: DBCachedResponse?) {
    // A missing row is skipped, so downstream only ever sees strings.
    val responseJson = value?.responseJson ?: return
    collector.emit(responseJson)
  }
}
