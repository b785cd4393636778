/*
 * Opens the session activity on a stream and navigates its nav host to the virtual session screen.
 * The tests read the screen's views and check the server's view of the stream through the API. The
 * keynote helper leaves the activity resumed. The replay test keeps the controller so it can send
 * the activity to the background and back before using the player's full-screen button.
 */
package com.prirero.android.ui.virtualsessions

import androidx.navigation.Navigation
import com.ey.eyvirtualevents.R
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import o.ApiService
import o.Injection
import o.activateSummit24
import o.waitFor
import o.PlayerControlsView
import o.RepositoryHolder
import o.VirtualSessionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.create
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.View
import ui.LiveStreamCountdownView

/**
 * The virtual session screen, opened in the session activity's graph for the event's keynote stream, counts the
 * user among the stream's viewers and sends the question the user types to the stream's Q&A; before the keynote
 * starts, its countdown shows the days left. A published session's full-screen button opens the player, also after
 * the app was in the background.
 */
@RunWith(RobolectricTestRunner::class)
class VirtualSessionTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    private fun openKeynote(): VirtualSessionActivity {
        Injection.eventRepository().activeEvent = server.activateSummit24()
        val intent = VirtualSessionActivity.createIntent(RuntimeEnvironment.getApplication(), null, "keynote")
        val activity = Robolectric.buildActivity(VirtualSessionActivity::class.java, intent).setup().get()
        // Navigates with the same stream id that the intent carries.
        Navigation.findNavController(activity, R.id.virtual_session_nav_host_fragment)
            .navigate(R.id.fragment_virtual_session, VirtualSessionFragment.virtualSessionArgs(null, "keynote"))
        // Lets the navigation and the screen's first posted work run before the helper returns.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun watchesTheStreamAndSendsAQuestion() {
        val api = Injection.retrofit.create<ApiService>()
        val activity = openKeynote()
        val event = Injection.eventRepository().activeEvent

        val viewers = activity.findViewById<TextView>(R.id.who_is_watching_tv)
        // The user is the only viewer the screen is expected to count, so the text must read 1.
        waitFor { viewers.text.toString() == "1" }
        assertEquals("1", viewers.text.toString())

        activity.findViewById<EditText>(R.id.text_input).setText("Will the slides be shared?")
        activity.findViewById<Button>(R.id.button_send_question).performClick()
        val state = server.baseUrl() + "/api/v1/eid/summit24/live-stream/keynote/initial-state"
        var questions = ""
        waitFor {
            // The Q&A part of the stream's state is compared as text, so the question only has to
            // appear somewhere in it.
            questions = runBlocking { api.getMap(state, event.getServerAuthHeaders()).body()!!["qna"].toString() }
            questions.contains("Will the slides be shared?")
        }
        // The message carries the last state read, so a failure shows what the server held.
        assertTrue(questions, questions.contains("Will the slides be shared?"))
    }

    @Test
    fun countsDownToTheKeynotesStartBeforeItIsLive() {
        val countdown = openKeynote().findViewById<LiveStreamCountdownView>(R.id.countdown_timer_view)
        val days = ArrayList<View>()
        waitFor {
            // findViewsWithText appends and matches a case-insensitive substring. The loop
            // therefore ends at the first pass that finds a Days text, and the list holds only the
            // views found in that pass.
            countdown.findViewsWithText(days, "Days", View.FIND_VIEWS_WITH_TEXT)
            days.isNotEmpty()
        }
        assertEquals(View.VISIBLE, countdown.visibility)
        // single requires exactly one view with Days in its text. That text must be a whole number
        // of days followed by Days, for example 12 Days.
        assertTrue((days.single() as TextView).text.matches(Regex("\\d+ Days")))
        val texts = ArrayList<View>()
        countdown.findViewsWithText(texts, "Status message", View.FIND_VIEWS_WITH_TEXT)
        countdown.findViewsWithText(texts, "Intro message", View.FIND_VIEWS_WITH_TEXT)
        // The two searches must find two views in all, and each of them must be visible.
        assertTrue(texts.size == 2 && texts.all { it.visibility == View.VISIBLE })
    }

    @Test
    fun aPublishedSessionsFullScreenButtonStillOpensThePlayerAfterTheAppReturns() {
        Injection.eventRepository().activeEvent = server.activateSummit24()
        val intent = VirtualSessionActivity.createIntent(RuntimeEnvironment.getApplication(), null, "replay")
        val controller = Robolectric.buildActivity(VirtualSessionActivity::class.java, intent).setup()
        val navController = Navigation.findNavController(controller.get(), R.id.virtual_session_nav_host_fragment)
        navController.navigate(R.id.fragment_virtual_session, VirtualSessionFragment.virtualSessionArgs(null, "replay"))
        val replay = server.baseUrl() + "/api/v1/eid/summit24/files/clip.mp4"
        // The replay must be loaded before the app goes to the background, so the later click acts
        // on a player that had already loaded.
        waitFor { RepositoryHolder.repositoryOrThrow.url == replay && RepositoryHolder.repositoryOrThrow.player.duration > 0 }

        // To the background and back: resume restarts and starts the activity first.
        controller.pause().stop().resume()
        ShadowLooper.idleMainLooper()
        controller.get().findViewById<PlayerControlsView>(R.id.live_player_view).fullscreenButton!!.performClick()
        ShadowLooper.idleMainLooper()
        // The session graph's current destination shows that the click navigated to the player.
        assertEquals(R.id.fragment_player, navController.currentDestination!!.id)
    }
}
