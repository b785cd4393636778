package com.prirero.android.contentupdates

import com.prirero.android.domain.db.PrireRoDB
import com.prirero.stubs.EventServer
import core.ApiEnvironment
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import o.EventRefresher
import o.Injection
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The content updates that a synced event's refresh restarts keep the event's content UUIDs: a doc changed on the
 * server since then is seen on the next refresh. (The banner and the reloads that follow stop at hidden strings.)
 */
@RunWith(RobolectricTestRunner::class)
class ContentUpdatesTest {
    private lateinit var server: EventServer

    @Before
    fun setUp() {
        server = EventServer.start(0)
        System.setProperty(ApiEnvironment.BASE_URL_PROPERTY, server.baseUrl() + "/api/v1/")
    }

    @After
    fun tearDown() {
        Injection.contentUpdateManager.stop()
        Injection.getPrireRoRepository().event = null
        System.clearProperty(ApiEnvironment.BASE_URL_PROPERTY)
        server.close()
    }

    private fun call(method: String, path: String, body: String? = null): String {
        val connection = URL(server.baseUrl() + "/api/v1/eid/summit24/" + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        Injection.getPrireRoRepository().event!!.getServerAuthHeaders().forEach { (name, value) -> connection.setRequestProperty(name, value) }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.reader().readText()
    }

    @Test
    fun aDocChangedOnTheServerIsSeenOnTheNextRefresh() {
        val event = server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        // The manager's own database: Injection's lazy holders keep the one of the test that first built them.
        val db = ContentUpdateManagerImpl::class.java.getDeclaredField("prireRoDB").apply { isAccessible = true }
            .get(Injection.contentUpdateManager) as PrireRoDB
        val stored = { runBlocking { db.dao().getContentUUIDsFor(event.appEIDPID) }?.uuids?.get(MENU_UPDATE) }
        EventRefresher.getInstance().refresh()
        waitFor { stored() == "1" }
        assertEquals("1", stored())

        call("PUT", "docs/welcome", """{"type":"document_nav","title":"Welcome pack 2"}""")
        val changed = call("GET", "content-changes").substringAfter("\"nav_spotman\":\"").substringBefore('"')
        EventRefresher.getInstance().refresh()
        waitFor { stored() == changed }
        assertEquals(changed, stored())
    }
}
