/*
 * Each test starts the app's activity on a blank screen, runs one flush function by broadcasting
 * its JSON to the function receiver, and idles the main looper. One test checks that flushing
 * replications makes the content update manager write the menu's UUID into the database under the
 * event's key. The other checks that the web view pool is emptied and its web view destroyed.
 * tearDown stops the content update manager and clears the repository's event before ending the
 * activity's lifecycle.
 */
package com.prirero.android.functions

import android.content.Intent
import android.webkit.WebView
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.StandInServer
import com.prirero.android.contentupdates.ContentUpdateManagerImpl
import com.prirero.android.contentupdates.MENU_UPDATE
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBContentUuids
import common.PooledWebView
import common.WebViewPool
import kotlinx.coroutines.runBlocking
import o.Injection
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The flush functions, run as a script runs them: a JSON broadcast to the activity's function receiver. */
@RunWith(RobolectricTestRunner::class)
class FlushTest {
    @get:Rule
    val standIn = StandInServer()
    /**
     * Built once per test instance; setUp drives it up to visible and tearDown takes it down to
     * destroyed.
     */
    private val controller = Robolectric.buildActivity(PrireRoActivity::class.java)

    @Before
    fun setUp() {
        controller.create()
        // Popping up to the graph, inclusive, leaves the blank screen alone, so no other screen is
        // built before the functions run.
        LandingPageTest.navigation(controller.get()).navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()
    }

    @After
    fun tearDown() {
        Injection.contentUpdateManager.stop()
        Injection.getPrireRoRepository().event = null
        controller.pause().stop().destroy()
    }

    /**
     * Neither flush takes params here, so an empty HashMap goes in, as a Serializable extra next
     * to the method.
     */
    private fun run(method: String) {
        Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION)
            .putExtra("target_object", hashMapOf("method" to method, "params" to HashMap<String, Any?>())))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun flushReplicationsReadsTheEventsContentUpdatesAgain() {
        val event = standIn.server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        // The manager's own database: Injection's lazy holders keep the one of the test that first built them.
        val db = ContentUpdateManagerImpl::class.java.getDeclaredField("prireRoDB").apply { isAccessible = true }
            .get(Injection.contentUpdateManager) as PrireRoDB
        // An entry with no UUIDs is stored first, so the menu's UUID reads null until the flush
        // writes it.
        runBlocking { db.dao().insertContentUUIDs(DBContentUuids(event.appEIDPID, emptyMap())) }
        // A lambda so each call reads the database again; it gives the menu update's UUID, or
        // null.
        val stored = { runBlocking { db.dao().getContentUUIDsFor(event.appEIDPID) }?.uuids?.get(MENU_UPDATE) }
        run("flushreplications")
        // The flush finishes off the main looper, so the test waits for the stored value to
        // change.
        waitFor { stored() == "1" }
        assertEquals("1", stored())
    }

    @Test
    fun flushWebViewsPoolDestroysThePooledWebViews() {
        val webView = WebView(controller.get())
        // Put in the pool's map under key 1; the function has to empty the map and also destroy
        // the view.
        WebViewPool.getInstance().webViews[1] = PooledWebView(webView)
        run("flushwebviewspool")
        assertTrue(WebViewPool.getInstance().webViews.isEmpty())
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
