/*
 * Links stored accounts to the active event through callbacks. It runs database reads and account
 * saves in coroutines on the given scope. Reads go through DatabaseTransactions.withTransaction
 * with lambda objects built around the repository. registerListener either calls a listener at
 * once, when its event matches the one ActiveEventHolder reports as active, or stores it under
 * that event in eventListeners.
 */
package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.patched.ArrayMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventAccountManager(val accountRepository: AccountRepository, val scope: CoroutineScope = ActiveEventHolder.applicationScope, var dispatcher: CoroutineDispatcher = Dispatchers.Main) {
    /**
     * Each key gets its list on first registration, so later listeners for the same event join
     * that list.
     */
    val eventListeners: MutableMap<PrireRoEvent, MutableList<EventActiveListener>> = ArrayMap()

    interface EventActiveListener {
        fun onEventActive(event: PrireRoEvent)
    }

    /**
     * Gives false whenever no active event comes back, even if both arguments are null.
     */
    suspend fun hasMatchingAccount(eid: String?, pid : String?) =
            DatabaseTransactions.withTransaction(accountRepository.database, ActiveEventLambda(accountRepository, null)).let {
                it != null && it.eid == eid && it.pid == pid
            }


    fun createAccount(eid: String, pid: String, onCreated: () -> Unit) {
        scope.launch {
            accountRepository.saveAccount(DBAccount(
                    eid = eid,
                    pid = pid,
                    type = DBAccount.Type.Email,
                    connectivity = NetworkState.current().toViewConnectivity()
            ))
            // Runs only after saveAccount returns; if the save throws, onCreated is never called.
            onCreated()
        }
    }

    fun watchActiveEvent(onChange: (PrireRoEvent?, Boolean) -> Unit) {
        scope.launch {
            val event = DatabaseTransactions.withTransaction(accountRepository.database, ActiveEventLambda(accountRepository, null))
            // Runs as a separate transaction from the event read; a count of 3 gives true and 0
            // gives false.
            val accountsCount = DatabaseTransactions.withTransaction(accountRepository.database, AccountsCountLambda(accountRepository, null))
            onChange(event, accountsCount != 0)
        }
    }

    fun registerListener(event: PrireRoEvent, eventActiveListener: EventActiveListener) {
        // Notify right away when the event is already the active one, otherwise wait for it
        if (ActiveEventHolder.current().hasActiveEvent()
                && event.appEIDPID == ActiveEventHolder.current().activeEvent.appEIDPID) {
            eventActiveListener.onEventActive(ActiveEventHolder.current().activeEvent)
            return
        }
        // Checking containsKey first keeps an existing list instead of replacing it.
        val listeners = if (eventListeners.containsKey(event)) {
            eventListeners[event]
        } else {
            ArrayList<EventActiveListener>().also { eventListeners[event] = it }
        }
        listeners?.add(eventActiveListener)
    }

    fun lookupEvent(eid: String, pid: String, onComplete: (PrireRoEvent?) -> Unit) {
        scope.launch {
            onComplete(DatabaseTransactions.withTransaction(accountRepository.database, EventLookupLambda(accountRepository, eid, pid, null)))
        }
    }

}
