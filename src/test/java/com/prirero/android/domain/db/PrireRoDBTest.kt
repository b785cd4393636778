package com.prirero.android.domain.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PrireRoDB is created on its own schema, and its DAO writes and reads back events and responses. */
@RunWith(RobolectricTestRunner::class)
class PrireRoDBTest {

    @Test
    fun eventsAndResponsesAreWrittenAndReadBack() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PrireRoDB::class.java).build()
        val dao = db.dao()
        val event = PrireRoEvent(
            eid = "summit24", pid = "p1", authKey = "key", nodeUrl = "http://127.0.0.1:8089",
            languages = listOf("en"), i18n = mapOf("en" to mapOf("general.error" to "Error")), activeEvent = true
        )
        dao.insertDBEvent(event)

        assertEquals(event, dao.getEvent("summit24", "p1"))
        assertEquals(event, dao.getActiveEvent())
        assertEquals(listOf(event), dao.getEventsFlow().first())
        assertNull(dao.getEvent("summit24", "other"))

        dao.insertDBCachedResponse(DBCachedResponse("docs", event.appEIDPID, 7, "{\"a\":1}"))
        assertEquals("{\"a\":1}", dao.getResponse("docs", 7, event.appEIDPID)?.responseJson)
        assertNull(dao.getResponse("docs", 8, event.appEIDPID))

        dao.deleteEvent(event)
        assertEquals(0, dao.getEventsCount())
        db.close()
    }
}
