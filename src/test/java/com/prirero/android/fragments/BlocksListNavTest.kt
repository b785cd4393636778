package com.prirero.android.fragments

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import app.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.R
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import common.NavDocArgs
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.ApiService
import o.Injection
import o.activateSummit24
import o.mainGraphHost
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.create

/**
 * The block list: the server's home document, opened through the app's graph, takes a card block that an in-app
 * push inserts into it and shows the card. (Its own load, an app script, goes through a hidden call.)
 */
@RunWith(RobolectricTestRunner::class)
class BlocksListNavTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    /** Opens the home document's block list and has an in-app push insert a card block, of the given extra data, saying "Keynote at nine". */
    private fun showInsertedCard(extraData: String): Pair<BlocksListNavFragment, TextView> {
        val event = server.activateSummit24()
        val home = runBlocking {
            Injection.retrofit.create<ApiService>().getMap(server.baseUrl() + "/api/v1/eid/summit24/docs/home", event.getServerAuthHeaders()).body()!!
        }
        val doc = ObjectMapperFactory.getMapper().convertValue(home, BlocksListNavDoc::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        host.navController.navigate(R.id.to_fragment_blocks_list, NavDocArgs.create(doc, false, true))
        val screen = { host.childFragmentManager.primaryNavigationFragment as? BlocksListNavFragment }
        waitFor { screen()?.view != null }

        val content = """{"notification_type": "in_app_notification", "event_id": "summit24", "person_id": "${event.pid}",
            "data": {"notification_name": "blocks:insert", "notification_data": {"target": "home", "blocks": [{"_id": "c1",
            "type": "block_card", "data": {$extraData"elements": [{"type": "text", "config": {"text": "Keynote at nine"}}]}}]}}}"""
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").addData("json_content", content).build())

        val text = { screen()!!.requireView().findViewById<TextView>(R.id.cb_text_text) }
        waitFor { text() != null }
        return screen()!! to text()
    }

    @Test
    fun anInsertedCardBlockShowsInTheList() {
        assertEquals("Keynote at nine", showInsertedCard("").second.text.toString())
    }

    @Test
    fun aRowSwipedRightShowsItsRightActionsColour() {
        val (screen, text) = showInsertedCard(""""swipe_actions": [{"direction": "right", "background_color": "#ff0000"}], """)
        val list = screen.navView!!.getViews()!!.recyclerView
        val row = list.findContainingViewHolder(text)!!
        val swipe = SwipeCallback(screen)
        assertEquals(ItemTouchHelper.RIGHT, swipe.getSwipeDirs(list, row))

        val drawn = ArrayList<Int>()
        val canvas = object : Canvas() {
            override fun drawRect(r: Rect, paint: Paint) { drawn.add(paint.color) }
        }
        swipe.onChildDraw(canvas, list, row, 40f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        assertEquals(listOf(Color.RED), drawn)
    }
}
