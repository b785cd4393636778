package com.prirero.android.eventlist

import androidx.lifecycle.SavedStateHandle
import o.EventRowsData
import o.Injection
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/**
 * With no event and no account the event list's model gives no data, on which the list hands over to the landing
 * page. The list's own view stops on a hidden string in its adapter's constructor (README), before any row, so its
 * model is run here.
 */
@RunWith(RobolectricTestRunner::class)
class EmptyEventListTest {
    @Test
    fun noEventsAndNoAccountsGiveNoData() {
        // The database outlives a test in this process: the events and accounts of earlier tests go first.
        thread { Injection.eventRepository().db.clearAllTables() }.join()
        val values = mutableListOf<EventRowsData?>()
        EventListViewModel(SavedStateHandle()).eventsRowList.observeForever { values.add(it) }
        waitFor { values.isNotEmpty() }
        assertEquals(listOf(null), values)
    }
}
