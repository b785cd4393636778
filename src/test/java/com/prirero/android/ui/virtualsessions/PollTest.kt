/*
 * Opens the keynote's virtual session, waits for the poll dialog and taps an answer. It then
 * checks both the results dialog and the server's record of the vote. poll() returns null when no
 * dialog has been shown yet or when the latest dialog is not an AlertDialog, so the waits can
 * simply retry.
 */
package com.prirero.android.ui.virtualsessions

import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.ey.eyvirtualevents.R
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import o.ApiService
import o.Injection
import o.VirtualSessionActivity
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.create

/**
 * The keynote's running poll shows over its virtual session with one row per answer; the answer the user taps is
 * the user's vote on the server, and the poll then shows each answer's share of the votes.
 */
@RunWith(RobolectricTestRunner::class)
class PollTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    /**
     * Each row's text is the adapter item's toString, read for every position in the list.
     */
    private fun rows(dialog: AlertDialog) = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }

    private fun poll() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun theTappedAnswerIsTheVoteAndTheResultsShow() {
        val event = server.activateSummit24()
        Injection.eventRepository().activeEvent = event
        val intent = VirtualSessionActivity.createIntent(RuntimeEnvironment.getApplication(), null, "keynote")
        val activity = Robolectric.buildActivity(VirtualSessionActivity::class.java, intent).setup().get()
        Navigation.findNavController(activity, R.id.virtual_session_nav_host_fragment)
            .navigate(R.id.fragment_virtual_session, VirtualSessionFragment.virtualSessionArgs(null, "keynote"))
        ShadowLooper.idleMainLooper()

        waitFor { poll()?.isShowing == true }
        val dialog = poll()!!
        assertEquals(listOf("On site", "Remote"), rows(dialog))
        // Position 1 is the second row, Remote.
        dialog.listView.performItemClick(null, 1, 1)

        // The results come in a new dialog, so the check waits for a different instance that is
        // showing.
        waitFor { poll() !== dialog && poll()?.isShowing == true }
        // One vote, all on Remote: 1 of 1 is 100% and 0 of 1 is 0%.
        assertEquals(listOf("On site  0%", "Remote  100%"), rows(poll()!!))
        val state = server.baseUrl() + "/api/v1/eid/summit24/live-stream/keynote/initial-state"
        val answers = runBlocking { Injection.retrofit.create<ApiService>().getMap(state, event.getServerAuthHeaders()).body()!! }
        // The server's poll state must list the tapped answer's id among this user's answers.
        assertEquals(listOf("a2"), (answers["pollState"] as Map<*, *>)["userAnswers"])
    }
}
