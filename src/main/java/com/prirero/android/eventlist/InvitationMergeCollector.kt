/*
 * Turns each list of accounts into invitation rows and categories, fetching invitations one
 * account at a time through the model. Invitations already stored as events are left out, and each
 * invitation's stage is written to the model's stageStatuses for the event-row side to read. An
 * empty account list emits null.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.data.EventRowInfo.StageStatus
import com.prirero.android.models.InvitationResponse
import kotlinx.coroutines.flow.FlowCollector
import androidx.room.withTransaction
import app.EventListAdapter
import o.EventListAction
import o.EventRowsData

internal class InvitationMergeCollector(private val collector: FlowCollector<EventRowsData?>,
                                        private val model: EventListViewModel) : FlowCollector<List<DBAccount>> {

  override suspend fun emit(value: List<DBAccount>) {
    when(value.isEmpty()) {
      true -> collector.emit(null)
      else -> {
        // Stored events are read once per emission, keyed by appEIDPID, to match the eid-pid form
        // built from invitations below.
        val events = model.repository.db.withTransaction { model.repository.db.dao().getEvents() }.map { it.appEIDPID }
        val rows = mutableListOf<EventRowInfo>()
        val categories = mutableListOf<InvitationResponse.Category>()
        value.forEach { account ->
          when (val response = model.loadInvitations(account)) {
            null -> { /* Do Nothing */ }
            else -> {
              // Auto-install is requested only when opened from activation with exactly one
              // account holding exactly one invitation; a missing activation code is sent as an
              // empty string.
              when (model.fromActivation && value.size == 1 && response.invitations.size == 1) {
                true -> model.actions.postValue(EventListAction(EventListActionType.INSTALL_INVITATION,
                  response.invitations.first().actcode ?: ""))
                else -> { /* Do Nothing */
                }
              }
              categories.addAll(response.categories)
              response.invitations.forEach {
                // Remember the stage of each invited event for its row.
                try {
                  // If StageStatus.fromValue throws, the map entry is left unchanged and the loop
                  // goes on to the next invitation.
                  model.stageStatuses[it.eid] = StageStatus.fromValue(it.stage)
                } catch (e: Throwable) { }
              }
              rows.addAll(response.invitations.filter { invitation -> "${invitation.eid}-${invitation.pid}" !in events }.map { EventListAdapter.fromInvitation(it) })
            }
          }
        }
        collector.emit(EventRowsData(rows,
          categories))
      }
    }

  }
}
