/*
 * Logs the user out of the active event and then shows the event list. On the injected scope, it
 * clears the active event and removes the accounts that match the event's eid and pid. It then
 * asks for revocation of each invitation token those accounts hold. Once every revocation has
 * reported back, revokeActivation empties the stored invitation token, deletes the event and
 * navigates to the list. An atomic counter tracks the pending revocations. Nothing happens when no
 * event is active.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicInteger
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.EventRepository
import common.AppLog
import o.Injection
import common.InvitationRevocation
import common.TokenRevokeAction

class LogoutFunction(
    private val repository: EventRepository = Injection.eventRepository(),
    private val scope: CoroutineScope = Injection.appScope
) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        val activeEvent = repository.activeEvent
        if (activeEvent != null) {
            scope.launch {
                val event = getActiveEvent()

                repository.clearActiveEvent(event)
                val accounts = repository.removeAccountsMatching(event.eid, event.pid)
                // Tokens are revoked first when any account holds one; the listener then revokes the activation
                if (accounts.any { !it.token.isNullOrEmpty() }) {
                    // The counter starts at the number of accounts with a token, which matches the
                    // number of revokeInvitation calls; with 3 tokens, the third callback to
                    // arrive brings it to 0 and runs revokeActivation exactly once, and the atomic
                    // decrement keeps the count right if callbacks overlap.
                    val pending = AtomicInteger(accounts.count { !it.token.isNullOrEmpty() })
                    revokeInvitationToken(
                        accounts,
                        TokenRevokeAction(fragment.viewLifecycleOwner),
                        object : InvitationRevocation.Callback {
                            override fun onRevokeSuccess() {
                                if (pending.decrementAndGet() == 0) revokeActivation(fragment, event)
                            }

                            // A failed revocation still counts toward completion, so one error
                            // cannot stall the logout.
                            override fun onRevokeError(errorCode: Int?) {
                                AppLog.log("Revoke invitation token error: $errorCode")
                                if (pending.decrementAndGet() == 0) revokeActivation(fragment, event)
                            }
                        })
                } else {
                    revokeActivation(fragment, event)
                }
            }
        }
    }

    fun revokeInvitationToken(
        accountsToDelete: List<DBAccount>,
        accountsPresenter: InvitationRevocation.Revoker,
        revokeInvitationListener: InvitationRevocation.Callback
    ) {
        // This uses the same token filter as the count in execute, so the number of requests
        // matches the starting value of the counter.
        for (account in accountsToDelete) {
            if (!account.token.isNullOrEmpty()) {
                accountsPresenter.revokeInvitation(account, revokeInvitationListener)
            }
        }
    }

    /**
     * distinctUntilChanged drops any emission equal to the previous account list.
     */
    fun getAccounts(): Flow<List<DBAccount>> {
        return repository.db.dao().getAccounts()
            .distinctUntilChanged()
    }

    fun getActiveEvent(): PrireRoEvent = Injection.eventRepository().activeEvent

    fun showEventList(fragment: Fragment) {
        val navController = NavHostFragment.findNavController(fragment)

        val direction = EventListFragment.navDirection()
        getParameters()?.let {
            // The parameters are copied into a LinkedHashMap so they can be stored as a
            // Serializable under "params".
            direction.arguments.putSerializable("params", LinkedHashMap(it))
        }

        navController.navigate(direction, navOptions {
            // Popping up to the graph root inclusively clears the whole back stack, so Back cannot
            // return to screens of the deleted event.
            popUpTo(R.id.nav_graph) { inclusive = true }
        })
    }

    private fun revokeActivation(fragment: Fragment, activeEvent: PrireRoEvent) {
        scope.launch {
            // The invitation token is emptied before the deletion, and navigation waits until the
            // deletion on the repository dispatcher has finished.
            repository.invitationToken.set("")
            withContext(repository.dispatcher) {
                repository.deleteEvent(activeEvent)
            }

            showEventList(fragment)
        }
    }
}
