package com.prirero.android.modules.feed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import o.ActionBarActivity
import o.Injection
import o.activateSummit24
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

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
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getMapper().readValue(
            """[{"_id": "post1", "type": "block_feed_topic", "data": {
                   "content": {"title": "Cara Diaz", "description": "Welcome to the summit!"},
                   "actions": {"left_actions": [{"label": "Like", "order": 0, "action": {"path": "feed/react", "params": {"post_id": "post1"}}}]}}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {}
        )
        val activity = Robolectric.buildActivity(ActionBarActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        list.adapter = BlocksListRecyclerAdapter(blocks, null)
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        val post = list.getChildAt(0)
        assertEquals("Welcome to the summit!", post.findViewById<TextView>(R.id.tvDescription).text.toString())
        val like = post.findViewById<ViewGroup>(R.id.llLeftActions).getChildAt(0)
        assertEquals("Like", like.findViewById<TextView>(R.id.tvActionLabel).text.toString())
        like.performClick()

        val likes = {
            val posts = runBlocking { Injection.appScriptsRepository.executeAppScript("feed/list-posts", emptyMap()) }["result"] as List<*>
            ((posts.single() as Map<*, *>)["reactions"] as Map<*, *>)["like"]
        }
        waitFor { likes() != null }
        assertEquals(listOf(event.pid), likes())
    }
}
