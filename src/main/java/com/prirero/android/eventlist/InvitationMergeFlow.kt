/*
 * Adapts a flow of account lists into a flow of invitation row data, giving each collector a new
 * InvitationMergeCollector tied to the view model.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.EventRowsData

internal class InvitationMergeFlow(private val upstream: Flow<List<DBAccount>>,
                                   private val model: EventListViewModel) : Flow<EventRowsData?> {

  override suspend fun collect(collector: FlowCollector<EventRowsData?>) = upstream.collect(
    InvitationMergeCollector(collector, model))
}
