/*
 * Keeps each event's lock user data as JSON in encrypted preferences, keyed by the event's eid and
 * pid, and decides which lock dialog to show. The FragmentManager overload launches a coroutine
 * that checks on the IO dispatcher whether the event enables the lock and whether a lock is
 * stored. It then calls the command overload, which checks the session's event again and shows the
 * matching dialog under one shared fragment tag.
 */
package o

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.AppLog as LockLog
import common.FeatureFlags as isDebug
import core.PrireRoRepository
import o.Injection as AppContainer
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LockPreferences {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Any failure, such as a missing current event, an absent entry or unparsable JSON, is logged
     * and yields null instead of throwing.
     */
    fun readLockUserData(): LockUserData? {
        return try {
            val securePreferences = AppContainer.openEncryptedPreferences(
                "event_lock_user_data_secure_preferences"
            )
            val currentEvent = AppContainer.currentSession().currentEvent!!
            val cachedLockDataString = securePreferences.getString(
                eventKey(currentEvent),
                ""
            )

            val lockUserData = ObjectMapperFactory.getMapper().readValue(
                cachedLockDataString,
                LockUserData::class.java
            )

            lockUserData
        } catch (e: Exception) {
            LockLog.error(e)
            null
        }
    }

    /**
     * Returns at once; the dialog is chosen and shown later inside the launched coroutine.
     */
    @JvmStatic
    fun showLockDialog(
        fragmentManager: FragmentManager
    ) {
        AppContainer.appScope.launch {
            if (!isEventLockEnabled()) return@launch
            // With a stored lock the user must unlock; otherwise the user is asked to set one
            // first.
            if (hasStoredLock()) {
                showLockDialog(LockCommand.SHOW_LOCK, fragmentManager)
            } else {
                showLockDialog(LockCommand.SHOW_SET_LOCK, fragmentManager)
            }
        }
    }

    fun showLockDialog(
        command: LockCommand,
        fragmentManager: FragmentManager
    ) {
        // Uses the session's event rather than currentEvent, and does nothing when there is none.
        val currentEvent = AppContainer.currentSession().event ?: return
        val eventLockProperties = currentEvent.eventLockProperties
        val isEventLockEnabled = if (eventLockProperties != null) {
            eventLockProperties.isLockEnabled == true
        } else {
            false
        }

        // When that flag reports enabled, no dialog is shown even for a locked event.
        if (!isEventLockEnabled || isDebug.getInstance().isEnabled()) return

        when (command) {
            LockCommand.SHOW_SET_LOCK -> {
                showIfAbsent(fragmentManager, SetLockFragment.newInstance())
            }

            LockCommand.SHOW_LOCK -> {
                showIfAbsent(fragmentManager, ShowLockFragment.newInstance())
            }

            else -> LockLog.warn("Lock command unknown!")
        }
    }

    private fun showIfAbsent(
        fragmentManager: FragmentManager,
        fragment: DialogFragment
    ) {
        // A dialog is shown only when no fragment already holds the tag, so repeated calls do not
        // open a second one.
        if (
            fragmentManager.findFragmentByTag(
                "event_lock_fragment"
            ) == null &&
            fragmentManager.findFragmentByTag(
                "event_lock_fragment"
            ) == null
        ) {
            // The observer is added before show so it sees ON_CREATE and turns on the secure
            // window for the host activity.
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    DeviceUtils.enableSecureWindow(fragment.activity)
                }
            })
            fragment.show(fragmentManager, "event_lock_fragment")
        }
    }

    /**
     * The key must match the one readLockUserData builds. apply() writes in the background, so
     * true means the edit was queued; any exception is logged and gives false.
     */
    fun saveLockUserData(
        lockUserData: LockUserData
    ): Boolean {
        return try {
            val securePreferences = AppContainer.openEncryptedPreferences(
                "event_lock_user_data_secure_preferences"
            )
            val cachedLockDataString = ObjectMapperFactory.getMapper()
                .writeValueAsString(lockUserData)
            securePreferences.edit().putString(
                eventKey(AppContainer.currentSession().currentEvent!!),
                cachedLockDataString
            ).apply()
            true
        } catch (e: Exception) {
            LockLog.error(e)
            false
        }
    }

    /**
     * The key joins eid and pid with no separator, so eid 12 and pid 3 give "123". eventKeyOf
     * builds the same string and hasStoredLock relies on it, so the two must stay identical.
     */
    fun eventKey(event: PrireRoEvent) = "${event.eid}${event.pid}"

    fun eventKeyOf(event: PrireRoEvent) = "${event.eid}${event.pid}"

    /**
     * Reads the event fresh from the database, so false covers no event, no lock properties, or
     * isLockEnabled being null or false.
     */
    suspend fun isEventLockEnabled(): Boolean = withContext(ioDispatcher) {
        val session = AppContainer.currentSession()
        session.database
            .withTransaction {
                loadEventInTransaction(session)
            }
            ?.eventLockProperties
            ?.isLockEnabled == true
    }

    suspend fun hasStoredLock(): Boolean = withContext(ioDispatcher) {
        val session = AppContainer.currentSession()
        val hasEvent = session.database
            .withTransaction {
                loadEventInTransaction(session)
            } != null

        // The && short-circuits, so the preferences are opened only when the event still exists.
        hasEvent && AppContainer.openEncryptedPreferences(
            "event_lock_user_data_secure_preferences"
        ).contains(eventKeyOf(AppContainer.currentSession().currentEvent!!))
    }
}

/** The open event as the database keeps it now; null when none is open or it is no longer stored. */
private suspend fun loadEventInTransaction(session: PrireRoRepository): PrireRoEvent? =
    session.event?.let { session.database.dao().getEvent(it.eid, it.pid) }
