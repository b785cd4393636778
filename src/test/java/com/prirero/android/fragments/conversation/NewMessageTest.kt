package com.prirero.android.fragments.conversation

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.stubs.EventServer
import common.NavDocArgs
import androidx.appcompat.app.AppCompatActivity
import o.mainGraphHost
import o.Injection
import o.NewMessageNavDocView
import o.openSummit24Doc
import o.readSummit24Doc
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The new message screen, opened through the app's graph on the server's new message document, finds a recipient
 * by the participants search, sends the typed message through its send script, which the server keeps, and closes.
 */
@RunWith(RobolectricTestRunner::class)
class NewMessageTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Opens the server's new message document through the app's graph, in a new activity's nav host. */
    private fun openNewMessage(): PrireRoNavHostFragment {
        val doc = server.openSummit24Doc<MessageNavDoc>("newmessage")

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The host stands where the app's activity puts it, so that the status bar finds the activity's content.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.main_constraint_layout })
        val host = activity.mainGraphHost(R.id.main_constraint_layout)
        host.navController.navigate(R.id.to_fragment_new_message, NavDocArgs.create(doc, false, true))
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun findsARecipientAndSendsTheMessage() {
        val host = openNewMessage()
        val activity = host.requireActivity()
        val fragment = host.childFragmentManager.primaryNavigationFragment as NewMessageNavFragment
        val navView = fragment.navView as NewMessageNavDocView

        navView.holder.input.editText.setText("ben")
        waitFor { fragment.recipientAdapter!!.count > 0 }
        assertEquals(listOf("p2"), (0 until fragment.recipientAdapter!!.count).map { fragment.recipientAdapter!!.getItem(it)!!.id })
        val suggestions = ListView(activity).apply { adapter = fragment.recipientAdapter }
        navView.holder.input.editText.onItemClickListener.onItemClick(suggestions, null, 0, 0)
        assertEquals(listOf("p2"), navView.recipients.map { it.id })

        navView.holder.container.setText("See you at the keynote")
        navView.holder.container.findViewById<View>(R.id.button)!!.performClick()
        var sent: List<Map<String, Any?>> = emptyList()
        waitFor {
            val rows = server.readSummit24Doc()["rows"] as List<Map<String, Map<String, Any?>>>
            sent = rows.map { it["doc"]!! }.filter { it["type"] == "message" }
            sent.isNotEmpty() && host.navController.currentDestination!!.id == R.id.fragment_blank
        }
        assertEquals(listOf("See you at the keynote"), sent.map { it["body"] })
        assertEquals(setOf("p1", "p2"), (sent[0]["participants"] as Map<*, *>).keys)
        assertEquals(R.id.fragment_blank, host.navController.currentDestination!!.id)
    }

    @Test
    fun aSearchThatFindsNothingLeavesTheRecipientInputOpen() {
        val fragment = openNewMessage().childFragmentManager.primaryNavigationFragment as NewMessageNavFragment
        val input = (fragment.navView as NewMessageNavDocView).holder.input
        // With the server gone, the search fails and yields no list of people.
        server.close()
        fragment.performSearchOnServer("ben")
        assertFalse(input.isEnabled)
        waitFor { input.isEnabled }
        assertTrue(input.isEnabled)
    }
}
