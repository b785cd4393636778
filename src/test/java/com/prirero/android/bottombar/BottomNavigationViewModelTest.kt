package com.prirero.android.bottombar

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.domain.data.model.PrireRoEvent
import o.Injection
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bottom bar's tabs (their source is read through a hidden string, README): each takes its place, a tab's badge
 * shows its count, and the tabs that work offline are kept with the event for the offline home.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewModelTest {
    private val mapper = ObjectMapper()

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
    }

    @Test
    fun theTabsShowTheirBadgesAndTheOfflineOnesAreKeptWithTheEvent() {
        val event = PrireRoEvent("e1", "p1")
        Injection.getPrireRoRepository().event = event
        val model = BottomNavigationViewModel()
        val tabs = listOf(
            BottomNavItem("home", "Home", "", mapper.readTree("""{"available_offline":true}"""), emptyList()),
            BottomNavItem("chat", "Chat", "", mapper.readTree("""{"badge":3}"""), emptyList())
        )
        model.setupItems(tabs)
        waitFor { model.badgeUpdates().value != null && event.bottomBarItems.isNotEmpty() }

        assertEquals(listOf(0, 1), tabs.map { it.position })
        assertEquals(BottomNavigationViewModel.BadgeEvent(BottomNavigationViewModel.BadgeEvent.Event.Show, 1, 3), model.badgeUpdates().value)
        assertEquals(listOf("home"), (event.bottomBarItems["items"] as List<*>).map { (it as Map<*, *>)["id"] })
    }
}
