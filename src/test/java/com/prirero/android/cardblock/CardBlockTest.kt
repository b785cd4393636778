/*
 * Renders card blocks from JSON into a plain AppCompatActivity through showBlocks and inspects the
 * resulting views. The first test needs no server: it checks the order of the card's child
 * containers by id, the text each element shows, the tag labels found anywhere in the card, and
 * that the video container holds one VideoView. The second starts an EventServer so a media-text
 * image URL can be fetched, then polls until the ImageView has a drawable.
 */
package com.prirero.android.cardblock

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.prirero.android.R
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.stubs.EventServer
import androidx.appcompat.app.AppCompatActivity
import o.showBlocks
import o.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The block list shows a card block's elements (text, image, media-text, tag, video) in the card,
 * top to bottom; an element of a type this version doesn't show is left out. A media-text element's image is loaded
 * also in its default shape, a square without rounded corners.
 */
@RunWith(RobolectricTestRunner::class)
class CardBlockTest {

    @Test
    fun cardShowsItsElementsTopToBottom() {
        // A bare AppCompatActivity is enough, since the blocks are shown in the list that
        // showBlocks returns.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The poll element is of a type the card does not show, so six elements give five child
        // containers.
        val list = activity.showBlocks(
            """[{"_id": "c1", "type": "block_card", "data": {"elements": [
                   {"type": "text", "config": {"text": "Keynote at nine", "style": "bold"}},
                   {"type": "image", "config": {"url": "files/hall.png", "width": 100, "height": 50, "title": "Main hall"}},
                   {"type": "mediatext", "config": {"title": "Ann Lee", "subtitle": "Acme", "side_title": "Profile",
                    "image_url": "files/ann.png", "image_shape": "circle"}},
                   {"type": "poll", "config": {}},
                   {"type": "tag", "config": {"title": "Tracks", "tags": [{"label": "Design"}, {"label": "Code"}]}},
                   {"type": "video", "config": {"url": "files/clip.mp4"}}]}}]""")

        val card = list.getChildAt(0).findViewById<ViewGroup>(R.id.blockCardLayout)
        // The ids in order show that elements keep their JSON order and that the poll left no
        // empty placeholder between image and tag.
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
        // Tags can sit at any depth under the tag list, so the whole card is walked depth first,
        // which keeps the labels in their JSON order.
        fun collect(view: android.view.View) {
            if (view is TagView) tags += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(card)
        assertEquals(listOf("Design", "Code"), tags)
        // Index 4 is the fifth container, the video's.
        assertEquals(1, (card.getChildAt(4) as ViewGroup).childCount)
        assertEquals(VideoView::class.java, (card.getChildAt(4) as ViewGroup).getChildAt(0).javaClass)
    }

    @Test
    fun aMediaTextImageInTheDefaultSquareShapeIsLoaded() {
        val server = EventServer.start(0)
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val list = activity.showBlocks(
                """[{"_id": "c1", "type": "block_card", "data": {"elements": [{"type": "mediatext", "config": {"title": "Ann Lee",
                   "image_url": "${server.baseUrl()}/api/v1/eid/summit24/files/icon.nophoto/file.png"}}]}}]""")
            val image = list.getChildAt(0).findViewById<ImageView>(R.id.cb_media_text_image)
            // The image loads asynchronously, so the test polls until the ImageView has a
            // drawable.
            waitFor { image.drawable != null }
            assertNotNull(image.drawable)
        } finally {
            // Closed in finally, so a failed assertion still frees the server's port.
            server.close()
        }
    }
}
