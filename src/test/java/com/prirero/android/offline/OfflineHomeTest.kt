/*
 * Stores a PrireRoEvent in EventCache with the fixture's home document, two menu rows (only one
 * marked available_offline) and one tab bar row. SyncViewModel, created with LOAD_OFFLINE_DATA,
 * must report an OfflineSync whose home document id is home. OfflineHomeFragment is then hosted in
 * a plain FragmentActivity and laid out by hand. Its view model's rows must be the tab bar row,
 * then the offline menu row. A click on the Agenda row through Compose semantics must send a
 * FunctionReceiver.ACTION broadcast carrying the row's target, which a local receiver collects.
 */
package com.prirero.android.offline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.OfflineViewModel
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.functions.FunctionReceiver
import com.prirero.android.utils.ObjectMapperFactory
import common.SyncViewModel
import o.EventCache
import o.Injection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * A sync of an event that is offline opens the offline home, which lists the event's tab bar rows and the menu rows
 * that work offline; a row sends its targets on to the function receiver.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineHomeTest {
    private val mapper = ObjectMapperFactory.getMapper()

    /**
     * Parses one JSON object into a generic map with the shared mapper, so fields such as
     * available_offline keep their JSON types.
     */
    private fun row(json: String): Map<String, Any?> = mapper.readValue(json, object : TypeReference<Map<String, Any?>>() {})

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
    }

    @Test
    fun offlineSyncOpensTheOfflineRowsAndARowItsTargets() {
        val home = mapper.readTree(File("stubs/server/data.json")).path("events").get(0).path("docs").get(0)
        // Chat has no available_offline, so it must be left out of the rows; the expected order
        // puts the tab bar row before the menu row.
        EventCache.store(PrireRoEvent(
            "e1", "p1",
            allNavs = mapOf("home" to mapper.convertValue(home, Map::class.java)),
            menuItems = mapOf("items" to listOf(
                row("""{"type":"item","id":"agenda","title":"Agenda","img_url":"","target":["prirero://agenda"],"row_theme_override":{},"available_offline":true}"""),
                row("""{"type":"item","id":"chat","title":"Chat","img_url":"","target":["prirero://chat"],"row_theme_override":{}}"""),
            )),
            bottomBarItems = mapOf("items" to listOf(
                row("""{"type":"tab_bar_item","id":"notes","title":"Notes","img_url":"","tabBarTarget":[],"row_theme_override":{}}"""),
            )),
        ))
        // The value is read without waiting, so the offline result must already be set when the
        // view model is built.
        val sync = SyncViewModel(bundleOf(SyncFragment.LOAD_OFFLINE_DATA to true))
        assertEquals("home", (sync.observeEvents().value as OfflineSync).navDocHome.id)

        // The refresh icon's animation never ends: frames are not run by themselves, the screen is laid out here.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShadowChoreographer.setPaused(true)
        // The container gets id 1 so the transaction below can add the fragment to it; commitNow
        // adds it at once.
        activity.setContentView(FrameLayout(activity).apply { id = 1 })
        val fragment = OfflineHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(1, fragment).commitNow()
        activity.window.decorView.run {
            measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Gets the view model from the fragment's own ViewModelStore.
        assertEquals(listOf("notes", "agenda"), ViewModelProvider(fragment)[OfflineViewModel::class.java].state.value.rows.map { it.id })

        val targets = mutableListOf<String?>()
        // Registered before the click, so the row's broadcast has a receiver when it is delivered.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                targets.add(intent.getStringExtra("target"))
            }
        }, IntentFilter(FunctionReceiver.ACTION))
        // The fragment's root holds the Compose host as its first child; ViewRootForTest gives
        // access to its semantics tree.
        val root = (fragment.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        // true merges child nodes, so the row's text and its click action sit on one node; first()
        // throws if no node shows "Agenda".
        val agenda = root.semanticsOwner.getAllSemanticsNodes(true).first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == "Agenda" } == true
        }
        agenda.config[SemanticsActions.OnClick].action!!.invoke()
        // The row's broadcast waits in LocalBroadcastManager's queue: a synchronous one delivers the queue with it.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(Intent(FunctionReceiver.ACTION))
        // The row's broadcast carries the first entry of its target list; the synchronous
        // broadcast has no extra and adds the null.
        assertEquals(listOf("prirero://agenda", null), targets)
    }
}
