/*
 * Shows a post whose left action, labelled Like, carries an appscript path and params, and clicks
 * that action's view. It then polls the feed/list-posts script through the app scripts repository
 * until the post's reactions map has a like entry. That entry must be a list holding only the pid
 * of the event activated on the local server. The repository's event is set before the views are
 * built and is cleared in tearDown.
 */
package com.prirero.android.modules.feed

import android.view.ViewGroup
import android.widget.TextView
import com.prirero.android.R
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.Injection
import o.activateSummit24
import o.showBlocks
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A feed post in the block list shows its text and its like button, whose tap runs the post's like script on the server. */
@RunWith(RobolectricTestRunner::class)
class FeedLikeTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun theLikeButtonLikesThePost() {
        val event = server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = activity.showBlocks(
            """[{"_id": "post1", "type": "block_feed_topic", "data": {
                   "content": {"title": "Cara Diaz", "description": "Welcome to the summit!"},
                   "actions": {"left_actions": [{"label": "Like", "order": 0, "action": {"path": "feed/react", "params": {"post_id": "post1"}}}]}}}]""")

        val post = list.getChildAt(0)
        assertEquals("Welcome to the summit!", post.findViewById<TextView>(R.id.tvDescription).text.toString())
        // The action with order 0 is the only one, so it is the first child of llLeftActions.
        val like = post.findViewById<ViewGroup>(R.id.llLeftActions).getChildAt(0)
        assertEquals("Like", like.findViewById<TextView>(R.id.tvActionLabel).text.toString())
        like.performClick()

        // Each call runs the script again inside runBlocking; single() throws unless the feed
        // holds exactly one post.
        val likes = {
            val posts = runBlocking { Injection.appScriptsRepository.executeAppScript("feed/list-posts", emptyMap()) }["result"] as List<*>
            ((posts.single() as Map<*, *>)["reactions"] as Map<*, *>)["like"]
        }
        // The entry stays null until the like has reached the server; once it appears, it is read
        // again for the comparison.
        waitFor { likes() != null }
        assertEquals(listOf(event.pid), likes())
    }
}
