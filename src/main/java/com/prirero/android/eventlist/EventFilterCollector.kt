package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.FlowCollector
import shared.DatabaseTransactions
import shared.EventRowsData
import shared.readActiveEvent

internal class EventFilterCollector(private val collector: FlowCollector<EventRowsData?>,
                                    private val model: EventListViewModel) : FlowCollector<List<EventRowInfo>> {

  /**
   * An empty list emits null rather than empty data. The active event is read again on every
   * emission, and its row is dropped by matching app EID-PID.
   */
  override suspend fun emit(value: List<EventRowInfo>) {
    val activeEvent = DatabaseTransactions.inTransaction(model.repository.database) { readActiveEvent(model.repository) }?.getAppEIDPID()

    val data = when (value.isNotEmpty()) {
      true -> EventRowsData(value.filter { (it.event?.getAppEIDPID() ?: "") != activeEvent },
        emptyList())
      else -> null
    }

    collector.emit(data)
  }
}
