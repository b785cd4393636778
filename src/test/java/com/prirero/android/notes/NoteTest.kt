/*
 * showSummit24Doc opens the server's note_new document through the note graph action and returns
 * the nav host. The first test types into the bottom edit text, presses back through the
 * activity's dispatcher and runs the main looper. It expects the blank destination, then polls the
 * server's rows for a note document with the typed body. The second test presses back without
 * typing and only checks that navigation returns to the blank fragment.
 */
package com.prirero.android.notes

import android.widget.EditText
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.notes.model.NoteNavDoc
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
import org.robolectric.shadows.ShadowLooper

/**
 * A new note, opened through the app's graph on the server's note document, is saved by its save script on the way back;
 * left empty, back leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class NoteTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun backSavesTheTypedNoteOnTheServer() {
        val host = server.showSummit24Doc<NoteNavDoc>("note_new", R.id.to_fragment_note)
        val fragment = host.childFragmentManager.primaryNavigationFragment as NoteNavUi
        fragment.requireView().findViewById<EditText>(R.id.notes_edit_text_bottom).setText("Bring the slides")

        // Back goes through OnBackPressedDispatcher, which reaches callbacks registered by
        // fragments, not just Activity.onBackPressed.
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_blank, host.navController.currentDestination!!.id)
        var saved: List<Any?> = emptyList()
        waitFor {
            // Each row wraps a stored document under "doc"; only documents of type note are kept,
            // and only their bodies are compared.
            val rows = server.readSummit24Doc()["rows"] as List<Map<String, Map<String, Any?>>>
            saved = rows.map { it["doc"]!! }.filter { it["type"] == "note" }.map { it["body"] }
            saved.isNotEmpty()
        }
        assertEquals(listOf("Bring the slides"), saved)
    }

    @Test
    fun backLeavesANewEmptyNoteWithoutADeleteAction() {
        val host = server.showSummit24Doc<NoteNavDoc>("note_new", R.id.to_fragment_note)

        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_blank, host.navController.currentDestination!!.id)
    }
}
