package com.prirero.android.eventlist

import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.show.ShowLockFragment
import kotlinx.coroutines.runBlocking
import o.Injection
import o.LockPreferences
import o.LockUserData
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

/**
 * The lock of a locked event, shown over the screens by the lock command, leaves for the event list: the lock closes
 * and the list opens, told that it came from the lock.
 */
@RunWith(RobolectricTestRunner::class)
class EventLockToEventListTest {

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        thread { Injection.eventRepository().db.clearAllTables() }.join()
    }

    @Test
    fun theLockLeavesForTheEventList() {
        // Created only, so that the event list builds no view (its adapter stops on a hidden string, README); the
        // lock's own view is not built either, so its way to the list is called as its menu and presenter call it.
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val navigation = LandingPageTest.navigation(controller.get())
        navigation.navigate(R.id.to_fragment_blank)
        ShadowLooper.idleMainLooper()
        val event = PrireRoEvent(
            "e2", "p1",
            eventSettings = mapOf(
                "event_lock" to mapOf(
                    "enabled" to true, "lock_type" to "password", "title" to "t", "subtitle" to "s",
                    "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false
                )
            )
        )
        runBlocking { Injection.eventRepository().insertEvent(event) }
        Injection.getPrireRoRepository().event = event
        LockPreferences.saveLockUserData(LockUserData("1234"))
        val screens = controller.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager

        // The lock command that the sync screen's check ends in for a locked event with a stored password.
        LockPreferences.showLockDialog(LockCommand.SHOW_LOCK, screens)
        waitFor { screens.findFragmentByTag("event_lock_fragment") != null }
        (screens.findFragmentByTag("event_lock_fragment") as ShowLockFragment).showEventList()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_event_list, navigation.currentDestination?.id)
        assertEquals(true, navigation.currentBackStackEntry!!.arguments!!.getBoolean(ShowLockFragment.OPEN_EVENT_LIST_FROM_EVENT_LOCK))
        assertNull(screens.findFragmentByTag("event_lock_fragment"))
        controller.destroy()
    }
}
