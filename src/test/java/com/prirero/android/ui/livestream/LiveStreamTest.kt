/*
 * Drives the live stream screen from the picture-in-picture function. A plain activity hosts a
 * headless fragment to run the function on, and the session activity is then built from the intent
 * the function started. The tests reach the screen through the session activity's nav host. They
 * check that a clap is counted in the server's reactions, that the bar's button enters picture in
 * picture, and that opening a feed player finishes the session activity.
 */
package com.prirero.android.ui.livestream

import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.helpers.FeedHelper
import com.prirero.stubs.EventServer
import core.PrireRoUri
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.ApiService
import o.Injection
import o.VirtualSessionActivity
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.create

/**
 * The picture-in-picture function opens the live session of the event's keynote on the live stream screen; a clap
 * there reaches the stream's reactions on the server, and the screen's button takes the session into picture in
 * picture. A feed video that opens the player takes picture in picture over, and the session then closes.
 */
@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    private fun openKeynote(): VirtualSessionActivity {
        Injection.eventRepository().activeEvent = server.activateSummit24()
        val start = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = Fragment()
        // commitNow attaches the fragment at once, so the function runs on a fragment that already
        // has its activity.
        start.supportFragmentManager.beginTransaction().add(page, null).commitNow()
        PrireRoFunction.create(PrireRoUri.fromMap(mapOf("method" to "startPictureInPicturePreview", "params" to mapOf("id" to "keynote"))))
            .execute(page)
        // Robolectric records started activities instead of launching them, so the session
        // activity is built here from the intent the function started.
        val activity = Robolectric.buildActivity(VirtualSessionActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Throws a ClassCastException if the nav host's current screen is not the live stream
     * fragment.
     */
    private fun screen(activity: VirtualSessionActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.virtual_session_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as LiveStreamComposeFragment

    @Test
    fun aClapOnTheKeynoteReachesTheServer() {
        val activity = openKeynote()
        val claps = ArrayList<View>()
        waitFor {
            // findViewsWithText appends to the list without clearing it, and content descriptions
            // match by case-insensitive substring. The loop therefore stops at the first pass that
            // finds a clap view.
            activity.window.decorView.findViewsWithText(claps, "clapping", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            claps.isNotEmpty()
        }
        assertTrue(screen(activity).isResumed)
        claps.first().performClick()
        // Runs the main looper's tasks that fall due within ten seconds of emulated time, so work
        // scheduled after the click runs as well.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)

        val event = Injection.eventRepository().activeEvent
        // The clap count is read back from the server, not from the screen.
        val reactions = "${event.nodeUrl}/api/v1/eid/${event.eid}/log/live-stream/keynote/reactions"
        val api = Injection.retrofit.create<ApiService>()
        var count = 0
        waitFor {
            count = runBlocking { api.getReactions(reactions).body()!!.claps }
            count == 1
        }
        assertEquals(1, count)
    }

    @Test
    fun theScreensButtonEntersPictureInPicture() {
        val activity = openKeynote()
        val root = (screen(activity).requireView() as ComposeView).getChildAt(0) as RootForTest
        val title = "Opening keynote"
        waitFor {
            root.semanticsOwner.getAllSemanticsNodes(true).any { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == title } == true }
        }
        // The bar's buttons: back, picture in picture and close.
        val buttons = root.semanticsOwner.getAllSemanticsNodes(true).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        // Takes the second-to-last button and invokes its click action directly on the semantics
        // node, without a touch event.
        buttons[buttons.size - 2].config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(activity.isInPictureInPictureMode)
    }

    @Test
    fun aFeedVideoOpeningThePlayerClosesTheSession() {
        val activity = openKeynote()
        val feed = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        // Pops everything up to and including the graph, which leaves the blank screen as the only
        // destination.
        LandingPageTest.navigation(feed.get()).navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        assertTrue(!activity.isFinishing)

        FeedHelper.openPlayer(feed.get(), "post1", server.baseUrl() + "/api/v1/eid/summit24/files/clip.mp4")
        ShadowLooper.idleMainLooper()
        // The session activity is finishing once a player opens from another activity. The feed
        // activity is destroyed only if both assertions pass.
        assertTrue(activity.isFinishing)
        feed.destroy()
    }
}
