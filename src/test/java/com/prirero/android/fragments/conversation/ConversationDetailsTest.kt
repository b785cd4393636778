/*
 * Each test uses showSummit24Doc to open the server's chat1 document on the conversation detail
 * destination, then takes the fragment in front. The first test waits for two participant rows,
 * types a name, clicks the toolbar's save action, and reads the document back from the server
 * until the name appears. The second clears the field and checks that the document's name stays.
 * tearDown clears the repository's event before closing the server.
 */
package com.prirero.android.fragments.conversation

import android.view.ViewGroup
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.views.PrireRoEditText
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

/**
 * The conversation details screen, opened through the app's graph on the server's conversation document, lists the
 * chat's participants, and Save sends the typed name to the chat's rename app script, which the server keeps.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationDetailsTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        // Reset to null so the next test starts with no event in the repository.
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun listsTheParticipantsAndSaveRenamesTheChat() {
        val host = server.showSummit24Doc<MessageNavDoc>("chat1", R.id.to_fragment_conversation_detail)
        val fragment = host.childFragmentManager.primaryNavigationFragment as ConversationDetailsNavFragment
        val participants = fragment.requireView().findViewById<ViewGroup>(R.id.participantsContainer)
        // Two rows: the participants of chat1 in the server's data.
        waitFor { participants.childCount == 2 }
        assertEquals(2, participants.childCount)

        fragment.requireView().findViewById<PrireRoEditText>(R.id.rename).editText.setText("Crew")
        // The save action is the toolbar menu's item with id 0; it is clicked through its action
        // view.
        val save = fragment.toolbar!!.menu.findItem(0)
        assertEquals(true, save.isVisible)
        save.actionView!!.performClick()
        // Declared outside the lambda so the assertion checks the last value read from the server.
        var name: Any? = null
        waitFor {
            name = server.readSummit24Doc("chat1")["chat_name"]
            name == "Crew"
        }
        assertEquals("Crew", name)
    }

    @Test
    fun saveKeepsTheChatsNameWhenTheFieldIsCleared() {
        val host = server.showSummit24Doc<MessageNavDoc>("chat1", R.id.to_fragment_conversation_detail)
        val fragment = host.childFragmentManager.primaryNavigationFragment as ConversationDetailsNavFragment

        fragment.requireView().findViewById<PrireRoEditText>(R.id.rename).editText.setText("")
        fragment.toolbar!!.menu.findItem(0).actionView!!.performClick()
        // "Team" is the chat's name in the server's document; with the field empty, the nav doc
        // keeps it.
        assertEquals("Team", fragment.getNavDoc().chatName)
    }
}
