/*
 * Parses a note document whose ds_context names two participants and mounts its screen in a bare
 * activity. It then checks the bottom note field, whose adapter lists the names in the document's
 * order. Filtering is allowed only once the text before the cursor follows an '@'.
 */
package common

import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A new note's text field offers the names of the participants of the note's ds_context once an '@' is typed. */
@RunWith(RobolectricTestRunner::class)
class NoteEditTextTest {
    @Test
    fun anAtOffersTheParticipantsNames() {
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"id":"note","type":"note_nav","ds_context":{"participants":{"u1":"Grace Hopper","u2":"Alan Turing"}}}""",
            NoteNavDoc::class.java
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The document is passed as a serializable fragment argument under the nav fragment's key.
        val screen = NoteNavUi().apply { arguments = Bundle().apply { putSerializable(NavFragment.ARG_NAV_DOC, doc) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Runs the main thread's queued work so that the screen's views and adapter exist before
        // the lookup.
        ShadowLooper.idleMainLooper()

        val field = activity.findViewById<NoteEditText>(R.id.notes_edit_text_bottom)
        field.requestFocus()
        assertEquals(listOf("Grace Hopper", "Alan Turing"), (0 until field.adapter.count).map { field.adapter.getItem(it) })
        // "Hi Gr" has no '@', so filtering stays off. "Hi @Grace H" turns it on even though the
        // typed name holds a space.
        field.setText("Hi Gr")
        field.setSelection(field.length())
        assertFalse(field.enoughToFilter())
        field.setText("Hi @Grace H")
        field.setSelection(field.length())
        assertTrue(field.enoughToFilter())
    }
}
