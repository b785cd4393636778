package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the JSON of each cached response that has one
public class `FilterJsonFlow` constructor( private val upstream: Flow<DBCachedResponse?> ) : Flow<String?> {

  /**
   * Each collect starts a new upstream collection, with JSON-less responses filtered out.
   */
  override suspend fun collect(collector: FlowCollector<String?>) {
    upstream.collect(FilterJsonCollector(collector))
  }
}
