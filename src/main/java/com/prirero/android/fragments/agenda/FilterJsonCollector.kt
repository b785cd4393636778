/*
 * Forwards the JSON of each cached response downstream, skipping null responses and responses
 * whose JSON is null.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

public class `FilterJsonCollector` ( private val downstream: FlowCollector<String?> ) : FlowCollector<DBCachedResponse?> {

  override suspend fun emit(responseDao: DBCachedResponse?) {
    responseDao?.responseJson?.let { downstream.emit(it) }
  }
}
