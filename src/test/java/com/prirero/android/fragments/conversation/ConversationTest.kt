/*
 * Starts the server from the data.json file, opens chat1's conversation through the app's graph,
 * and covers three paths. A typed reply shows at once in the messages adapter as sending and
 * clears the input, then turns up among the server's message documents. A holder bound first to a
 * date row and then to a message row must end with the same text size as a fresh holder bound only
 * to the message. A chat view model with video calls turned on reports its failing call-state
 * look-up on its errors flow.
 */
package com.prirero.android.fragments.conversation

import android.view.View
import android.widget.FrameLayout
import app.ConversationNavView
import com.prirero.android.R
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.ActionEditText
import o.ChatViewModel
import o.Injection
import o.openSummit24Doc
import o.readSummit24Doc
import o.showSummit24Doc
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The chat screen, opened through the app's graph on the server's conversation document, shows a typed reply as a
 * message being sent and sends it to the conversation through its send script, which the server keeps.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    /**
     * The path is relative to the directory the tests run in; if the file is missing, the
     * FileNotFoundException fails the test instance when it is built.
     */
    private val server = EventServer.start(0, File("stubs/server/data.json").inputStream())

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun aReplyShowsAsSendingAndReachesTheConversation() {
        val host = server.showSummit24Doc<MessageNavDoc>("chat1", R.id.to_fragment_conversation)
        val fragment = host.childFragmentManager.primaryNavigationFragment as ConversationNavFragment
        val reply = fragment.requireView().findViewById<ActionEditText>(R.id.action_edit_text)

        // Taken before the reply is sent; the wait below expects exactly one item afterwards.
        val messages = (fragment.navView as ConversationNavView).messagesAdapter

        reply.editText.setText("Lunch at noon?")
        reply.findViewById<View>(R.id.button).performClick()
        waitFor { messages.itemCount == 1 }
        // The row is checked for the sending flag as soon as it shows, before the server's
        // documents are read.
        assertEquals(true, messages.lastItem!!.sending)
        assertEquals("", reply.editText.text.toString())
        var sent: List<Map<String, Any?>> = emptyList()
        waitFor {
            // Each row of the server's dump wraps its document under "doc"; only documents of type
            // message are the sent replies.
            val rows = server.readSummit24Doc()["rows"] as List<Map<String, Map<String, Any?>>>
            sent = rows.map { it["doc"]!! }.filter { it["type"] == "message" }
            sent.isNotEmpty()
        }
        assertEquals(listOf("Lunch at noon?"), sent.map { it["body"] })
        // The message is tied to the conversation by chat1's id.
        assertEquals("chat1", sent[0]["conversation_id"])
    }

    @Test
    fun aMessageShownInARowThatHeldADateKeepsTheMessageTextSize() {
        val host = server.showSummit24Doc<MessageNavDoc>("chat1", R.id.to_fragment_conversation)
        val fragment = host.childFragmentManager.primaryNavigationFragment as ConversationNavFragment
        val messages = (fragment.navView as ConversationNavView).messagesAdapter
        // A date row at position 0 and a message row at position 1, so one holder can be bound to
        // each in turn.
        messages.setItems(listOf(
            ConversationRowInfo().apply { messageId = "d1"; dateNotification = "Today" },
            ConversationRowInfo().apply { messageId = "m1"; senderPid = "p2"; message = "Lunch at noon?" }
        ))

        // A scrolling list binds the holder of a date row again to a message row.
        val recycled = messages.onCreateViewHolder(FrameLayout(host.requireContext()), 0)
        // Binding position 0 first leaves the holder styled for a date; binding position 1
        // afterwards has to reset that.
        messages.onBindViewHolder(recycled, 0)
        messages.onBindViewHolder(recycled, 1)
        // The fresh holder, bound only to the message, gives the size a message row should have.
        val fresh = messages.onCreateViewHolder(FrameLayout(host.requireContext()), 0)
        messages.onBindViewHolder(fresh, 1)
        assertEquals(fresh.body.textSize, recycled.body.textSize)
    }

    @Test
    fun aVideoCallConversationWhoseCallStateFailsToLoadReportsTheError() {
        // Read as a map so enable_video_calls can be added before the map is converted to a
        // MessageNavDoc.
        val chat = server.openSummit24Doc<Map<String, Any?>>("chat1") + ("enable_video_calls" to true)
        val doc = ObjectMapperFactory.getMapper().convertValue(chat, MessageNavDoc::class.java)
        // Unconfined runs the model's coroutines on the calling thread until their first
        // suspension, so the look-up starts inside onConversationOpened.
        val viewModel = ChatViewModel(doc, "chat1", dispatcher = Dispatchers.Unconfined)

        // Opening it loads the call state; the look-up fails here, and the failure is to reach the errors.
        ChatViewModel.onConversationOpened(viewModel)
        // first() suspends until one error arrives; the timeout fails the test after five seconds
        // instead of letting it hang.
        val error = runBlocking { withTimeout(5_000) { viewModel.errors.flow.first() } }
        // Only the type of the error is checked.
        assertTrue(error is ClassNotFoundException)
    }
}
