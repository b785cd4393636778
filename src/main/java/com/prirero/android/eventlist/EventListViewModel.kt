/*
 * Backs the event list screen by merging two database-driven streams: stored events, mapped to
 * rows with the active event removed, and accounts, whose invitations are fetched over the network
 * and turned into extra rows. The invitation side records stages in stageStatuses, and the combine
 * step reads them to fill rows whose stage is unknown. Screen actions go out through actions and
 * failures through errors, while deletions and back navigation run in viewModelScope.
 */
package com.prirero.android.eventlist

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.room.withTransaction
import androidx.savedstate.SavedStateRegistryOwner
import app.EventRepository
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.data.EventRowInfo.StageStatus
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.ErrorReporter
import common.SingleLiveEvent
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.EventListAction
import o.EventListError
import o.EventRowsData
import o.ExecuteCallWithInvitationToken
import o.Injection
import o.TplInvitationRepository

class EventListViewModel(
    private val savedState: SavedStateHandle,
    internal val repository: EventRepository = Injection.eventRepository(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {

  internal val actions = SingleLiveEvent<EventListAction>()
  internal val errors = SingleLiveEvent<EventListError>()

  /**
   * Read once when the model is built; an absent key counts as false, which turns off automatic
   * invitation install.
   */
  internal val fromActivation = savedState.get<Boolean>("EventListFragment#fromActivation") ?: false

  val activeEvent = repository.db.dao().getLiveActiveEvent()

  val accounts = repository.db.dao().getAccounts().distinctUntilChanged().asLiveData()

  val events = repository.db.dao().getEventsFlow().distinctUntilChanged().asLiveData()

  // Stage of each invitation's event, keyed by event id.
  internal val stageStatuses = mutableMapOf<String, EventRowInfo.StageStatus>()

  /**
   * Stored events become rows, then the active event's row is dropped; both steps run on
   * dispatcher, IO by default.
   */
  private val eventRowsFlow =
    EventFilterFlow(
      EventRowMapFlow(repository.db.dao().getEventsFlow().distinctUntilChanged()),
      this)
      .flowOn(dispatcher)

  /**
   * Each change to the account list refetches invitations for every account, off the main thread
   * on dispatcher.
   */
  private val accountsFlow = InvitationMergeFlow(repository.db.dao().getAccounts().distinctUntilChanged(),
    this)
    .flowOn(dispatcher)

  /**
   * combine emits only after both flows have emitted once, then again on each later emission of
   * either. The result is null only when both sides are null, as with no events and no accounts;
   * otherwise event rows come first, then invitation rows, with categories concatenated in the
   * same order.
   */
  val eventsRowList = combine(eventRowsFlow, accountsFlow) { rowsData, accountData ->
    when (rowsData == null && accountData == null) {
      true -> null
      else -> {
        val rows = mutableListOf<EventRowInfo>()
        val categories = mutableListOf<InvitationResponse.Category>()
        (rowsData?.rows ?: emptyList()).forEach {
          // Rows without a known stage take the one recorded from the account invitations.
          if (it.stageStatus == StageStatus.UNKNOWN) {
            it.stageStatus =
              (stageStatuses[it.event?.eid]) ?: StageStatus.UNKNOWN
          }
        }
        rows += rowsData?.rows ?: emptyList()
        categories += rowsData?.categories ?: emptyList()
        rows += accountData?.rows ?: emptyList()
        categories += accountData?.categories ?: emptyList()
        EventRowsData(rows, categories)
      }
    }
  }.asLiveData()

  /**
   * Email and AccountLogin accounts fetch by token and ThirdPartyClient accounts via the
   * third-party repository; any other type returns null without a request, and callers treat null
   * as no invitations.
   */
  internal suspend fun loadInvitations(account: DBAccount) = when (
      account.type) {
    DBAccount.Type.Email, DBAccount.Type.AccountLogin -> loadEmailInvitation(account)
    DBAccount.Type.ThirdPartyClient -> loadTPLInvitation(account)
    else -> null
  }

  private suspend fun loadEmailInvitation(account: DBAccount): InvitationResponse? {
    val eventRepository = Injection.eventRepository()
    withContext(eventRepository.dispatcher) {
      eventRepository.ExecuteCallWithInvitationToken(account.token ?: "")
    }.let { result ->
      return when (result) {
        is NetworkResult.Success -> result.data
        is NetworkResult.Error<*> -> {
          eventsDataErrorReceived(account, result.httpCode ?: 0)
          ErrorReporter.report(result.exception)
          null
        }
        else -> null
      }
    }
  }

  private suspend fun loadTPLInvitation(account: DBAccount): InvitationResponse? {
    val eventRepository = Injection.eventRepository()
    return withContext(eventRepository.dispatcher) {
      TplInvitationRepository().requestTplInvitation(account.endpoint ?: "",
        account.branding ?: "",
        account.credentials.mapValues { it.value.toString() })
        .asFlow().first { it !is NetworkResult.Loading }
    }.let { result ->
      when (result) {
        is NetworkResult.Success -> result.data
        is NetworkResult.Error<*> -> {
          eventsDataErrorReceived(account, result.httpCode ?: 0)
          ErrorReporter.report(result.exception)
          null
        }
        else -> null
      }
    }
  }

  /**
   * Only HTTP 401 counts as unauthorized: it posts error 1700 and deletes the account in a new
   * coroutine, so this returns before deletion ends; every other code, including 0 for a missing
   * code, posts 1703.
   */
  private fun eventsDataErrorReceived(account: DBAccount, code: Int) {
    when (code) {
      HttpURLConnection.HTTP_UNAUTHORIZED -> {
        errors.postValue(EventListError(1700, "account.tpl.unauthorized"))
        viewModelScope
          .launch {
            repository.deleteAccount(account)
          }
      }
      else -> errors.postValue(EventListError(1703, "account.tpl.invitations_failed"))
    }
  }

  /**
   * With no active event the activity is finished; otherwise, when opened from the event lock, the
   * parent fragment manager's back stack is popped first, then the navigation controller pops as
   * well.
   */
  fun handleOnBackPressed(fragment: EventListFragment) {
    viewModelScope
      .launch {
        val controller = NavHostFragment.findNavController(fragment)
        val openFromLock =
          fragment.arguments?.getBoolean("openEventListFromEventLock", false) ?: false
        val event = repository.db.withTransaction { repository.db.dao().getActiveEvent() }
        when (event) {
          null -> fragment.requireActivity().finishAfterTransition()
          else -> {
            when (openFromLock) {
              true -> fragment.parentFragmentManager.popBackStack()
              else -> Unit
            }
            controller.popBackStack()
          }
        }
      }
  }

  /**
   * Selecting the current event without forceSelection only closes the list with POP_FRAGMENT; any
   * other case, including a forced reselect, requests SWITCH_EVENT.
   */
  fun switchEvent(
    event: PrireRoEvent,
    forceSelection: Boolean) {
    if (isCurrentEvent(event) && !forceSelection) {
      actions.setValue(EventListAction(EventListActionType.POP_FRAGMENT, event))
      return
    }
    actions.setValue(EventListAction(EventListActionType.SWITCH_EVENT, event))
  }

  fun removeEventClicked(event: PrireRoEvent) {
    viewModelScope
      .launch {
        repository.deleteEvent(event)
        actions.setValue(EventListAction(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null))
      }
  }

  /**
   * After the account is deleted its invitations are loaded again and each invited event is
   * deleted by its eid-pid key in its own transaction; if loading returns null, no events are
   * removed.
   */
  fun removeAccountClicked(account: DBAccount) {
    viewModelScope
      .launch {
        repository.deleteAccount(account)
        loadInvitations(account)?.invitations?.forEach { invitation ->
          val eid = "${invitation.eid}-${invitation.pid}"
          repository.db.withTransaction {
            repository.db.dao().deleteEventByEIDPID(eid)
          }
        }
      }
  }

  class Factory(
    types: SavedStateRegistryOwner,
    bundle: Bundle?) : AbstractSavedStateViewModelFactory(types, bundle) {

    /**
     * Builds the model from the saved state handle alone, so the repository and dispatcher take
     * their defaults.
     */
    override fun <T : ViewModel> create(key: String,
                                        modelClass: Class<T>,
                                        builder: SavedStateHandle): T = EventListViewModel(builder) as T
  }

  enum class EventTimeStatus(
    private val label: String) {
    SELECTED("SELECTED"),
    TESTING("TESTING"),
    CURRENT("CURRENT"),
    UPCOMING("UPCOMING"),
    PAST("PAST"),
    UNKNOWN("UNKNOWN");

    companion object {
      /**
       * Matches labels case-insensitively, and any unmatched label falls back to PAST; for example
       * "current" gives CURRENT and "archived" gives PAST.
       */
      fun fromLabel(value: String): EventTimeStatus = values().firstOrNull { it.label.equals(value,
        ignoreCase = true) } ?: PAST
    }
  }

  companion object Assistant {
    // An event is not current while no current event has been set.
    private fun isCurrentEvent(event: PrireRoEvent) = try {
      currentEvent() == event
    } catch (e: UninitializedPropertyAccessException) {
      false
    }

    fun currentEvent() = Injection.eventRepository().activeEvent

    /**
     * Always passes forceSelection false, so picking the already current event pops the list
     * instead of switching.
     */
    fun switchEvent(
      model: EventListViewModel,
      event: PrireRoEvent) = model.switchEvent(event,
      forceSelection = false)
  }

}
