/*
 * Shows one block_feed_topic post whose inline_blocks hold two block_feed_reply blocks, through
 * the showBlocks helper on a plain AppCompatActivity. It then reads the post's llInnerBlocks
 * container. Children without a tvComment are skipped, and the remaining name and comment pairs
 * must match the replies in JSON order. The server's event is the repository's current event
 * during the test and is cleared in tearDown, which also closes the server.
 */
package com.prirero.android.modules.feed

import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.R
import com.prirero.stubs.EventServer
import androidx.appcompat.app.AppCompatActivity
import o.Injection
import o.activateSummit24
import o.showBlocks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A feed post in the block list shows its comments under it, each with its author and text. */
@RunWith(RobolectricTestRunner::class)
class FeedCommentsTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test starts its own server.
     */
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun thePostShowsItsComments() {
        Injection.getPrireRoRepository().event = server.activateSummit24()
        // The avatar URL points at a file served by this server, so image requests stay local.
        val avatar = server.baseUrl() + "/api/v1/eid/summit24/files/icon.nophoto/file.png"
        // Builds the JSON of one level-1 reply with empty actions; the arguments are pasted in
        // raw, so a quote in them would break the JSON.
        fun reply(id: String, author: String, text: String) = """{"_id": "$id", "type": "block_feed_reply", "data": {
            "content": {"title": "$author", "message": "$text", "avatar_url": "$avatar", "level": 1}, "actions": {}}}"""
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = activity.showBlocks(
            """[{"_id": "post1", "type": "block_feed_topic", "data": {
                   "content": {"title": "Cara Diaz", "description": "Welcome to the summit!", "avatar_url": "$avatar",
                               "inline_blocks": [${reply("c1", "Ben Ode", "Great talk")}, ${reply("c2", "Ada Lee", "See you there")}]},
                   "actions": {}}}]""")

        val comments = list.getChildAt(0).findViewById<LinearLayout>(R.id.llInnerBlocks)
        // Only children that have a tvComment count as shown comments.
        val shown = (0 until comments.childCount).map { comments.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvComment) != null }
        assertEquals(listOf("Ben Ode" to "Great talk", "Ada Lee" to "See you there"), shown.map {
            it.findViewById<TextView>(R.id.tvName).text.toString() to it.findViewById<TextView>(R.id.tvComment).text.toString()
        })
    }
}
