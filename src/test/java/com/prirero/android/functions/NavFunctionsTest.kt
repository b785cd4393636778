/*
 * Checks that each navigation function, sent as a JSON broadcast to the activity's function
 * receiver, moves the nav controller as expected. Each test gets its own local event server on a
 * free port and a created activity whose graph starts on the blank screen with nothing under it.
 * Tests that need views, dialogs or a running screen also take the activity to visible through
 * show(), which sets the flag that tearDown reads. tearDown then ends the lifecycle, clears the
 * repository's event and closes the server.
 */
package com.prirero.android.functions

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.fragments.SettingsFragment
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import o.ApiService
import o.Injection
import o.NavArguments
import o.PrireRoApplication
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.create

/**
 * The functions that move between screens, each sent as the app sends them (its JSON broadcast to the activity's
 * function receiver, which runs it on the screen in front): show nav, the event list, the app settings, closing a
 * fullscreen screen and opening a document through the server's open-document script.
 */
@RunWith(RobolectricTestRunner::class)
class NavFunctionsTest {
    /**
     * Port 0 lets the system pick a free port; JUnit builds a new instance per test, so each test
     * has its own server.
     */
    private val server = EventServer.start(0)
    /**
     * Only created here; show() runs the rest of the lifecycle for tests that need it.
     */
    private val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
    private val navigation = LandingPageTest.navigation(controller.get())
    /**
     * Set by show() so tearDown pauses and stops only an activity that was started.
     */
    private var shown = false

    init {
        // Popping up to the graph inclusively leaves blank as the only entry, which the later
        // assertions on previousBackStackEntry rely on.
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
    }

    private fun show() {
        controller.start().postCreate(null).resume().visible()
        shown = true
    }

    @After
    fun tearDown() {
        // Pause and stop only follow a start; a created-only activity goes straight to destroy.
        if (shown) controller.pause().stop()
        controller.destroy()
        // Clears the event so the next test starts without an active event.
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    /**
     * Wraps params in a HashMap so the nested map travels as a serializable extra, then idles the
     * main looper so the receiver and any navigation run before the assertions.
     */
    private fun run(method: String, params: Map<String, Any?>) {
        Injection.localBroadcaster().sendBroadcast(Intent(FunctionReceiver.ACTION)
            .putExtra("target_object", hashMapOf("method" to method, "params" to HashMap(params))))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun showNavGoesBackToTheHomeScreen() {
        // Activates the event on the local server, then fetches its home document with that
        // event's auth headers.
        val event = server.activateSummit24()
        val home = runBlocking {
            Injection.retrofit.create<ApiService>().getMap(server.baseUrl() + "/api/v1/eid/summit24/docs/home", event.getServerAuthHeaders()).body()!!
        }
        // Turns the raw JSON map into the block-list document the nav graph expects.
        val doc = ObjectMapperFactory.getMapper().convertValue(home, BlocksListNavDoc::class.java)
        show()
        // The home screen as the sync opens it: the graph's home destination, with nothing under it.
        NavArguments.navigateToDocument(navigation.navigatorProvider, navigation.graph, doc)
        navigation.navigate(NavArguments.HomeNavAction(doc), NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        // Two blank screens pushed over home, so shownav to home has to pop both: three entries go
        // back to one.
        navigation.navigate(R.id.to_fragment_blank)
        navigation.navigate(R.id.to_fragment_blank)
        ShadowLooper.idleMainLooper()

        run("shownav", mapOf("nav_id" to "home"))
        assertEquals(R.id.fragment_home, navigation.currentDestination?.id)
        // No previous entry shows home is again the only screen on the stack.
        assertNull(navigation.previousBackStackEntry)
    }

    @Test
    fun openEventsListOpensTheListWithItsParamsOverTheScreen() {
        // Created only, so that the event list builds no view (its adapter stops on a hidden string, README).
        run("openeventslist", mapOf("filter" to "upcoming"))
        assertEquals(R.id.fragment_event_list, navigation.currentDestination?.id)
        // The params reach the list as its serializable "params" argument; maps compare by
        // content, so the HashMap equals mapOf.
        assertEquals(mapOf("filter" to "upcoming"), navigation.currentBackStackEntry!!.arguments!!.getSerializable("params"))
        // The list is pushed over the blank screen, not put in its place.
        assertEquals(R.id.fragment_blank, navigation.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun openAppSettingsOpensTheSettingsScreen() {
        Injection.getPrireRoRepository().event = server.activateSummit24()
        show()
        run("openappsettings", emptyMap())
        assertEquals(R.id.fragment_settigns, navigation.currentDestination?.id)
        val screen = controller.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
        // A non-null view shows the settings fragment was actually built, which needs the visible
        // activity from show().
        assertTrue(screen is SettingsFragment && screen.view != null)
    }

    @Test
    fun closeFullScreenNavGoesBackAndRunsItsSuccessTargetsOnly() {
        show()
        // One blank screen pushed so closing has an entry to go back from.
        navigation.navigate(R.id.to_fragment_blank)
        ShadowLooper.idleMainLooper()
        // A success target that vibrates and a fail target that shows an alert; the vibrator
        // running and no dialog prove only the success target ran.
        run("closefullscreennav", mapOf("on" to listOf(
            mapOf("event" to "success", "target" to "prirero://vibrate"),
            mapOf("event" to "fail", "target" to "prirero://alert?{\"title\":\"Failed\"}"))))
        assertNull(navigation.previousBackStackEntry)
        assertTrue(shadowOf(PrireRoApplication.instance.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun openDocumentOpensTheDocumentTheServersScriptNames() {
        Injection.getPrireRoRepository().event = server.activateSummit24()
        show()
        run("opendocument", mapOf("id" to "chat1"))
        // Reads the id of the document in front; it stays null until the server's script answers,
        // so the test waits on it.
        val opened = { (navigation.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as? NavDoc)?.id }
        waitFor { opened() != null }
        assertEquals("chat1", opened())
    }
}
