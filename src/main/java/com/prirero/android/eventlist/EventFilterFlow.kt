/*
 * Wraps an upstream flow of event rows so that each collector gets its own EventFilterCollector,
 * which removes the active event's row and turns empty lists into null.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.EventRowsData

internal class EventFilterFlow(private val upstream: Flow<List<EventRowInfo>>,
                               private val model: EventListViewModel) : Flow<EventRowsData?> {

  override suspend fun collect(collector: FlowCollector<EventRowsData?>) = upstream.collect(
    EventFilterCollector(collector,
      model))
}
