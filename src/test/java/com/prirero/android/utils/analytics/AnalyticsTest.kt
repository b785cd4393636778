/*
 * Checks that mounting the offline home screen makes the app POST one JSON view event to a local
 * HTTP server. The server starts when the test object is built, listens on a free port, parses
 * each request body into a map and queues it. The test points the session manager at that server's
 * /log URL, adds the fragment and blocks on the queue. The teardown stops the server and clears
 * the session's endpoint and id, since that singleton is shared by other tests.
 */
package com.prirero.android.utils.analytics

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.offline.OfflineHomeFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import o.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The app's own analytics: a screen's view event is posted to the synced event's analytics endpoint with the session's id. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * Filled on the server's thread and read by the test thread, so a blocking queue lets the test
     * wait for the post without polling.
     */
    private val posted = LinkedBlockingQueue<Map<String, Any?>>()
    /**
     * Port 0 lets the system choose a free port, which is read back through address.port when the
     * URL is built.
     */
    private val endpoint = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/log") { exchange ->
            posted.add(ObjectMapperFactory.getMapper().readValue(exchange.requestBody, object : TypeReference<Map<String, Any?>>() {}))
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() {
        endpoint.stop(0)
        SessionManager.getInstance().apply { analyticsEndpoint = null; uuid = null }
    }

    @Test
    fun theOfflineHomeSendsItsViewToTheAnalyticsEndpoint() {
        // Set before the fragment is added, so the view event it reports goes to this server with
        // this session id.
        SessionManager.getInstance().apply { analyticsEndpoint = "http://127.0.0.1:${endpoint.address.port}/log"; uuid = "session-1" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShadowChoreographer.setPaused(true)
        // The container gets id 1 so that the transaction below can place the fragment in it.
        activity.setContentView(FrameLayout(activity).apply { id = 1 })
        activity.supportFragmentManager.beginTransaction().add(1, OfflineHomeFragment()).commitNow()

        // poll returns null after twenty seconds without a post, so the !! fails the test instead
        // of letting it hang.
        val view = posted.poll(20, TimeUnit.SECONDS)!!
        // One list compares all four fields at once, for example name "view" and document_id
        // "offline_home".
        assertEquals(listOf("view", "offline_home", "nav", "session-1"), listOf(view["name"], view["document_id"], view["document_type"], view["session_id"]))
    }
}
