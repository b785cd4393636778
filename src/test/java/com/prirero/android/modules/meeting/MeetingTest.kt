/*
 * showSummit24Doc opens the server's meeting_m1 document as a MeetingNavDoc through the given
 * graph action and returns the nav host. The test reads the shown fragment's title, place and
 * invitee rows. It presses delete and confirms the AlertDialog, then polls the server's stored
 * rows until none has id m1. The create button is GONE for this document. tearDown clears the
 * repository event and closes the server.
 */
package com.prirero.android.modules.meeting

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.stubs.EventServer
import o.Injection
import o.readSummit24Doc
import o.showSummit24Doc
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A meeting, opened through the app's graph on the server's meeting document, shows its title, place and invitee,
 * and its delete button, once confirmed, deletes it on the server through the document's delete script.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun showsTheMeetingAndDeletesItOnTheServer() {
        val host = server.showSummit24Doc<MeetingNavDoc>("meeting_m1", R.id.to_fragment_new_meeting)
        val root = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Roadmap review", root.findViewById<TextInputLayout>(R.id.titleTextInputLayout).editText!!.text.toString())
        assertEquals("Room C", root.findViewById<TextInputLayout>(R.id.locationTextInputLayout).editText!!.text.toString())
        // Exactly one invitee row is added for the document's single participant.
        assertEquals(1, root.findViewById<ViewGroup>(R.id.participantsContainerList).childCount)
        assertEquals(View.GONE, root.findViewById<Button>(R.id.createButton).visibility)

        // The buttons take no click within half a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.findViewById<Button>(R.id.deleteButton).performClick()
        // Runs the click's posted work so that the confirmation dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Starts holding m1, so the final assertion can only pass after a poll has found no m1
        // row.
        var meetings: List<Any?> = listOf("m1")
        waitFor {
            // The stored rows are read again from the server on each poll; the cast is unchecked.
            val rows = server.readSummit24Doc()["rows"] as List<Map<String, Any?>>
            meetings = rows.map { it["id"] }.filter { it == "m1" }
            meetings.isEmpty()
        }
        assertEquals(emptyList<Any?>(), meetings)
    }
}
