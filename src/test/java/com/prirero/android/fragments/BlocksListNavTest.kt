package com.prirero.android.fragments

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.R
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.stubs.EventServer
import common.NavDocArgs
import common.TranslationHelper
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.ApiService
import o.Injection
import o.activateSummit24
import o.mainGraphHost
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.create

/**
 * The block list: the server's home document, opened through the app's graph, takes a card block that an in-app
 * push inserts into it and shows the card, and reloads on a reload-with push. (Its own load, an app script, goes
 * through a hidden call; a failing load is an enum source's.)
 */
@RunWith(RobolectricTestRunner::class)
class BlocksListNavTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    private lateinit var pid: String

    /** Opens the server's home document, with [change] made to it, as a block list through the app's graph. */
    private fun openHome(change: (MutableMap<String, Any>) -> Unit = {}): BlocksListNavFragment {
        val event = server.activateSummit24()
        pid = event.pid
        val home = runBlocking {
            Injection.retrofit.create<ApiService>().getMap(server.baseUrl() + "/api/v1/eid/summit24/docs/home", event.getServerAuthHeaders()).body()!!
        }.toMutableMap().also(change)
        val doc = ObjectMapperFactory.getMapper().convertValue(home, BlocksListNavDoc::class.java)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = activity.mainGraphHost()
        host.navController.navigate(R.id.to_fragment_blocks_list, NavDocArgs.create(doc, false, true))
        val screen = { host.childFragmentManager.primaryNavigationFragment as? BlocksListNavFragment }
        waitFor { screen()?.view != null }
        return screen()!!
    }

    /** Sends an in-app push of the notification [name] with its [data]. */
    private fun pushInApp(name: String, data: String) {
        val content = """{"notification_type": "in_app_notification", "event_id": "summit24", "person_id": "$pid",
            "data": {"notification_name": "$name", "notification_data": $data}}"""
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").addData("json_content", content).build())
    }

    /** Has an in-app push insert into the home list a card block [id], of the given extra data, saying [text]. */
    private fun pushInsertedCard(extraData: String, id: String = "c1", text: String = "Keynote at nine") =
        pushInApp("blocks:insert", """{"target": "home", "blocks": [{"_id": "$id",
            "type": "block_card", "data": {$extraData"elements": [{"type": "text", "config": {"text": "$text"}}]}}]}""")

    /** Opens the home document's block list and has an in-app push insert a card block, of the given extra data, saying "Keynote at nine". */
    private fun showInsertedCard(extraData: String): Pair<BlocksListNavFragment, TextView> {
        val screen = openHome()
        pushInsertedCard(extraData)
        val text = { screen.requireView().findViewById<TextView>(R.id.cb_text_text) }
        waitFor { text() != null }
        return screen to text()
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

    @Test
    fun anInsertedListOfBlocksAnnouncesTheRowsItAdds() {
        val adapter = showInsertedCard("").first.navView!!.getViews()!!.recyclerView.adapter!!
        var announced = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { announced = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { announced += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { announced -= itemCount }
        })
        pushInsertedCard("", "c2", "Lunch at noon")
        waitFor { adapter.itemCount == 2 }
        assertEquals(2, announced)
    }

    @Test
    fun aListWhoseSourceFailsToLoadEndsItsBusyStateAndShowsTheError() {
        // An enum source's params that are no list of blocks: the load fails as it reads them.
        val screen = openHome { it["data_source"] = mapOf("source_type" to "enum", "params" to mapOf("page" to 1)) }
        waitFor { !screen.isBusy() }
        assertFalse(screen.isBusy())
        assertFalse(screen.navView!!.refreshLayout!!.isRefreshing)
        val error = screen.requireActivity().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(TranslationHelper.getInstance().translate("general.network_error"), error.text.toString())

        // The next page fails the same way.
        screen.loadMore(mapOf("page" to 2))
        waitFor { !screen.isBusy() }
        assertFalse(screen.isBusy())
    }

    @Test
    fun aReloadWithNoticeReloadsTheListWithItsParams() {
        val screen = openHome()
        pushInApp("reload-with", """{"target": "home", "params": {"day": 2}}""")
        waitFor { screen.navDoc.dataSource.params["reload_with_params"] != null }
        assertEquals(mapOf("day" to 2), screen.navDoc.dataSource.params["reload_with_params"])
        assertTrue(screen.isBusy())
    }
}
