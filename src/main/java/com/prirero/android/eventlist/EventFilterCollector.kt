/*
 * Drops the row for the currently active event from each list of event rows and passes the rest
 * on, reading the active event inside a database transaction on every emission; an empty list is
 * passed on as null.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.FlowCollector
import androidx.room.withTransaction
import o.EventRowsData

internal class EventFilterCollector(private val collector: FlowCollector<EventRowsData?>,
                                    private val model: EventListViewModel) : FlowCollector<List<EventRowInfo>> {

  override suspend fun emit(value: List<EventRowInfo>) {
    val activeEvent = model.repository.db.withTransaction { model.repository.db.dao().getActiveEvent() }?.appEIDPID

    val data = when (value.isNotEmpty()) {
      true -> EventRowsData(value.filter { (it.event?.appEIDPID ?: "") != activeEvent },
        emptyList())
      else -> null
    }

    collector.emit(data)
  }
}
