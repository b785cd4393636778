package com.prirero.android.functions

import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import core.PrireRoUri
import kotlinx.coroutines.runBlocking
import o.Injection
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Logging out of the open event, from a screen of the app's graph, removes the event and returns to the event list
 * with nothing to go back to.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun logoutRemovesTheEventAndReturnsToTheEventList() {
        // Created only, so that the event list, where logout returns, builds no view (its adapter stops on a hidden
        // string, README).
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val navigation = LandingPageTest.navigation(controller.get())
        navigation.navigate(R.id.to_fragment_blank)
        ShadowLooper.idleMainLooper()
        val repository = Injection.eventRepository()
        val event = PrireRoEvent("summit24", "p1")
        runBlocking { repository.insertEvent(event) }
        repository.activeEvent = event
        val screen = controller.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

        PrireRoFunction.create(PrireRoUri.fromMap(mapOf("method" to "logout"))).execute(screen)
        waitFor { navigation.previousBackStackEntry == null }
        assertEquals(R.id.fragment_event_list, navigation.currentDestination?.id)
        assertNull(navigation.previousBackStackEntry)
        assertEquals(0, runBlocking { repository.db.dao().getEventsCount() })
        controller.destroy()
    }
}
