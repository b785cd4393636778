package com.prirero.android.cardblock

import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import o.ActionBarActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The block list shows a card block's elements (text, image, media-text, tag, video) in the card,
 * top to bottom; an element of a type this version doesn't show is left out.
 */
@RunWith(RobolectricTestRunner::class)
class CardBlockTest {

    @Test
    fun cardShowsItsElementsTopToBottom() {
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getMapper().readValue(
            """[{"_id": "c1", "type": "block_card", "data": {"elements": [
                   {"type": "text", "config": {"text": "Keynote at nine", "style": "bold"}},
                   {"type": "image", "config": {"url": "files/hall.png", "width": 100, "height": 50, "title": "Main hall"}},
                   {"type": "mediatext", "config": {"title": "Ann Lee", "subtitle": "Acme", "side_title": "Profile",
                    "image_url": "files/ann.png", "image_shape": "circle"}},
                   {"type": "poll", "config": {}},
                   {"type": "tag", "config": {"title": "Tracks", "tags": [{"label": "Design"}, {"label": "Code"}]}},
                   {"type": "video", "config": {"url": "files/clip.mp4"}}]}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {}
        )
        val activity = Robolectric.buildActivity(ActionBarActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list, ViewGroup.LayoutParams(1080, 1920))
        list.adapter = BlocksListRecyclerAdapter(blocks, null)
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        val card = list.getChildAt(0).findViewById<ViewGroup>(R.id.blockCardLayout)
        assertEquals(
            listOf(R.id.cb_text_container, R.id.cb_image_main_layout, R.id.cb_media_text_main_layout, R.id.cb_tag_list_main_layout,
                R.id.cb_video_container),
            (0 until card.childCount).map { card.getChildAt(it).id }
        )
        assertEquals("Keynote at nine", card.findViewById<TextView>(R.id.cb_text_text).text.toString())
        assertEquals("Main hall", card.findViewById<TextView>(R.id.cb_image_title_text).text.toString())
        assertEquals("Ann Lee", card.findViewById<TextView>(R.id.cb_media_text_title).text.toString())
        assertEquals("Acme", card.findViewById<TextView>(R.id.cb_media_text_subtitle).text.toString())
        assertEquals("Tracks", card.findViewById<TextView>(R.id.cb_tag_list_title).text.toString())
        val tags = mutableListOf<String>()
        fun collect(view: android.view.View) {
            if (view is TagView) tags += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(card)
        assertEquals(listOf("Design", "Code"), tags)
        assertEquals(1, (card.getChildAt(4) as ViewGroup).childCount)
        assertEquals(VideoView::class.java, (card.getChildAt(4) as ViewGroup).getChildAt(0).javaClass)
    }
}
