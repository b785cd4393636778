/*
 * Turns each emitted list of events into rows, one per event in order, via
 * EventListAdapter.dispatch with fixed integers and the current time as Int, cast to EventRowInfo.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.FlowCollector
import app.EventListAdapter

internal class EventRowMapCollector(private val collector: FlowCollector<List<EventRowInfo>>) : FlowCollector<List<PrireRoEvent>> {

  override suspend fun emit(value: List<PrireRoEvent>) = collector.emit(value.map {
    EventListAdapter.dispatch(arrayOf(it),
      -1741747567,
      1741747567,
      System.currentTimeMillis().toInt()) as EventRowInfo
  })
}
