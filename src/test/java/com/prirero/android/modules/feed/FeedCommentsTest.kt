package com.prirero.android.modules.feed

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import o.ActionBarActivity
import o.Injection
import o.activateSummit24
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A feed post in the block list shows its comments under it, each with its author and text. */
@RunWith(RobolectricTestRunner::class)
class FeedCommentsTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    @Test
    fun thePostShowsItsComments() {
        Injection.getPrireRoRepository().event = server.activateSummit24()
        val avatar = server.baseUrl() + "/api/v1/eid/summit24/files/icon.nophoto/file.png"
        fun reply(id: String, author: String, text: String) = """{"_id": "$id", "type": "block_feed_reply", "data": {
            "content": {"title": "$author", "message": "$text", "avatar_url": "$avatar", "level": 1}, "actions": {}}}"""
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getMapper().readValue(
            """[{"_id": "post1", "type": "block_feed_topic", "data": {
                   "content": {"title": "Cara Diaz", "description": "Welcome to the summit!", "avatar_url": "$avatar",
                               "inline_blocks": [${reply("c1", "Ben Ode", "Great talk")}, ${reply("c2", "Ada Lee", "See you there")}]},
                   "actions": {}}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {}
        )
        val activity = Robolectric.buildActivity(ActionBarActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        list.adapter = BlocksListRecyclerAdapter(blocks, null)
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        val comments = list.getChildAt(0).findViewById<LinearLayout>(R.id.llInnerBlocks)
        val shown = (0 until comments.childCount).map { comments.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvComment) != null }
        assertEquals(listOf("Ben Ode" to "Great talk", "Ada Lee" to "See you there"), shown.map {
            it.findViewById<TextView>(R.id.tvName).text.toString() to it.findViewById<TextView>(R.id.tvComment).text.toString()
        })
    }
}
