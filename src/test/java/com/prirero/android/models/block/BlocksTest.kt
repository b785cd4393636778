/*
 * Each test renders a JSON block list through the list's adapter with showBlocks, takes its first
 * child view, then drives it with clicks and checks its views, its creator's input value, the
 * dialogs shown or what the server's scripts return. creatorOf finds the creator behind a block's
 * view. Every test has its own local event server; tests that run scripts activate an event there
 * and set it on the repository, and tearDown clears it and closes the server.
 */
package com.prirero.android.models.block

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AppCompatActivity
import o.Injection
import o.activateSummit24
import o.showBlocks
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Blocks of the block list: the select block's list sheet, the toggle block's script, the slider's (carousel's) pages,
 * a block's tap action and a bordered block's state colours, each shown through the block list's adapter.
 */
@RunWith(RobolectricTestRunner::class)
class BlocksTest {
    /**
     * Port 0 lets the system pick a free port; a new test instance, and so a new server, is made
     * for each test.
     */
    private val server = EventServer.start(0)

    @After
    fun tearDown() {
        Injection.getPrireRoRepository().event = null
        server.close()
    }

    /**
     * A block's parent is the list's RecyclerView, whose view holder carries the creator that
     * gives the block's input value.
     */
    private fun creatorOf(block: View) = ((block.parent as RecyclerView).getChildViewHolder(block) as BlockCreator.BlockViewHolder).blockCreator!!

    @Test
    fun selectBlockShowsTheItemChosenInItsListSheet() {
        // setup() runs create through visible, so the list lays out its first block.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val block = activity.showBlocks("""[{"_id": "s1", "type": "block_common_edit_select", "input_key": "track",
            "data": {"content": {"placeholder": "Pick a track", "list_title": "Tracks",
             "items": [{"id": "design", "title": "Design"}, {"id": "code", "title": "Code"}]}}}]""").getChildAt(0)
        val text = block.findViewById<TextView>(R.id.selectBlockText)
        // Before any choice the block shows its placeholder.
        assertEquals("Pick a track", text.text.toString())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the block takes a tap 500 ms after the clock's start
        block.performClick()
        // Runs the posted work so the sheet dialog is showing before it is read.
        ShadowLooper.idleMainLooper()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Tracks", sheet.findViewById<TextView>(R.id.selectableBlockListTitle)!!.text.toString())
        val items = sheet.findViewById<RecyclerView>(R.id.selectableBlockListRecyclerView)!!
        assertEquals(2, items.adapter!!.itemCount)
        // Tapping the first item, "Design" with id "design", shows its title, makes its id the
        // value and closes the sheet.
        items.getChildAt(0).performClick()

        assertEquals("Design", text.text.toString())
        assertEquals("design", creatorOf(block).getBlockInputValue())
        assertFalse(sheet.isShowing)
    }

    @Test
    fun toggleBlockRunsItsToggleScriptWhenSwitched() {
        // Activates an event and sets it on the repository so the toggle's script runs on the
        // server for that participant.
        val event = server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val block = activity.showBlocks("""[{"_id": "t1", "type": "block_toggle", "data": {
            "content": {"type": "switch", "title": "Like the welcome post", "selected": false},
            "actions": {"toggle": {"path": "feed/react", "params": {"post_id": "post1"}}}}}]""").getChildAt(0)
        assertEquals("Like the welcome post", block.findViewById<TextView>(R.id.toggleTitle).text.toString())
        // A "switch" toggle hides its checkbox.
        assertEquals(View.GONE, block.findViewById<View>(R.id.toggleCheckbox).visibility)
        val switch = block.findViewById<SwitchCompat>(R.id.toggleSwitch)
        assertFalse(switch.isChecked)

        // Turns the switch on, which runs the toggle action "feed/react" with its post id.
        switch.performClick()

        // Lists the posts through a script and reads the like reactions of the only post; null
        // until the reaction is stored.
        val likes = {
            val posts = runBlocking { Injection.appScriptsRepository.executeAppScript("feed/list-posts", emptyMap()) }["result"] as List<*>
            ((posts.single() as Map<*, *>)["reactions"] as Map<*, *>)["like"]
        }
        waitFor { likes() != null }
        // The one like comes from the active event's participant.
        assertEquals(listOf(event.pid), likes())
        assertEquals(true, creatorOf(block).getBlockInputValue())
    }

    @Test
    fun checkboxToggleBlockGivesTheTickedStateAsItsValue() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val block = activity.showBlocks("""[{"_id": "t2", "type": "block_toggle", "data": {
            "content": {"type": "checkbox", "title": "I agree to the code of conduct", "selected": false}, "actions": {}}}]""").getChildAt(0)
        val checkbox = block.findViewById<CompoundButton>(R.id.toggleCheckbox)
        // A "checkbox" toggle shows its checkbox.
        assertEquals(View.VISIBLE, checkbox.visibility)

        // With no actions the tap only changes the block's value.
        checkbox.performClick()

        assertEquals(true, creatorOf(block).getBlockInputValue())
    }

    @Test
    fun sliderBlockShowsAPageForEachBlockOfItsSource() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val block = activity.showBlocks("""[{"_id": "c1", "type": "block_slider", "data": {"content": {},
            "data_source": {"source_type": "enum", "source": [
             {"_id": "p1", "type": "block_text", "data": {"content": {"title": "Welcome"}}},
             {"_id": "p2", "type": "block_text", "data": {"content": {"title": "Keynote at nine"}}}]}}}]""").getChildAt(0)
        val pager = block.findViewById<ViewGroup>(R.id.block_pager) as androidx.viewpager.widget.ViewPager
        // Waits until both source entries have become pager pages.
        waitFor { pager.adapter!!.count == 2 }

        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, block.findViewById<View>(R.id.block_page_indicator).visibility)
        // Measuring and laying out the block lets the pager add its page views, from which the
        // titles are read.
        block.measure(1080, 1920)
        block.layout(0, 0, 1080, 1920)
        // Pages keep the order of the source: "Welcome" first, then "Keynote at nine".
        val titles = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.block_title).text.toString() }
        assertEquals(listOf("Welcome", "Keynote at nine"), titles)
    }

    @Test
    fun aBorderedBlockShowsItsBackgroundAndItsSelectedColourWhenPressed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val block = activity.showBlocks("""[{"_id": "b1", "type": "block_text", "data": {"content": {"title": "Welcome"},
            "theme": {"background_color": "#ffffff", "border_color": "#000000", "_selected": {"background_color": "#ff0000"}}}}]""").getChildAt(0)
        // A block may be wrapped in a CardView, in which case its first child carries the
        // GradientDrawable background whose colour state list is checked.
        val colors = (((block as? CardView)?.getChildAt(0) ?: block).background as GradientDrawable).color!!

        // The plain background is "#ffffff", and the pressed state takes the "_selected" colour
        // "#ff0000".
        assertEquals(Color.WHITE, colors.defaultColor)
        assertEquals(Color.RED, colors.getColorForState(intArrayOf(android.R.attr.state_pressed), 0))
    }

    @Test
    fun aTapOnABlockRunsItsBlockActionWhichOpensTheDocument() {
        // The block action navigates, so this test needs an active event and a started
        // PrireRoActivity with its nav graph reset to the blank screen.
        Injection.getPrireRoRepository().event = server.activateSummit24()
        val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
        val navigation = LandingPageTest.navigation(controller.get())
        navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        controller.start().postCreate(null).resume().visible()
        val block = controller.get().showBlocks("""[{"_id": "c1", "type": "block_card", "data": {
            "elements": [{"type": "text", "config": {"text": "Team chat"}}],
            "actions": {"block_action": {"path": "actions/open-document", "params": {"id": "chat1", "fp_type": "nav"}}}}}]""").getChildAt(0)

        // The tap runs the block action, the server's open-document script with id "chat1".
        block.performClick()

        // Reads the id of the document in front; null until the script answers and the document
        // opens.
        val opened = { (navigation.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as? NavDoc)?.id }
        waitFor { opened() != null }
        assertEquals("chat1", opened())
        // Ends the lifecycle started above, in reverse order.
        controller.pause().stop().destroy()
    }
}
