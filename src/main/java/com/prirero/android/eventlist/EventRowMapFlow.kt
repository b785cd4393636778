/*
 * Adapts a flow of event lists into a flow of row lists by handing each collector an
 * EventRowMapCollector that maps every emitted list as it arrives.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventRowMapFlow(private val upstream: Flow<List<PrireRoEvent>>) : Flow<List<EventRowInfo>> {

  override suspend fun collect(collector: FlowCollector<List<EventRowInfo>>) = upstream.collect(
    EventRowMapCollector(collector))

}
