/*
 * The first test renders a block_meeting through showBlocks, with the default time zone forced to
 * UTC so epoch-second times give fixed clock text. It checks the title, the place, the date, the
 * time range, the green status tint and the invitee initials. The second test opens
 * PrireRoActivity against the local server's event and runs the actions/open-new-meeting script
 * through the app scripts executor. It then waits for the back stack's top entry to carry a NavDoc
 * with the new meeting nav id. tearDown puts back the saved Joda default zone and clears the
 * repository event.
 */
package com.prirero.android.modules.meeting

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavOptions
import com.prirero.android.LandingPageTest
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.stubs.EventServer
import androidx.appcompat.app.AppCompatActivity
import o.Injection
import o.activateSummit24
import o.showBlocks
import o.waitFor
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A meeting in a block list shows its title, place, day, times, the user's answer and its invitees' initials; the
 * open-new-meeting action, answered on the device, opens the new meeting nav. (openNav reads the nav's id, which
 * finds the nav's preloaded document, under a key that this copy holds empty, so the nav opens without its type.)
 */
@RunWith(RobolectricTestRunner::class)
class MeetingBlockTest {
    /**
     * Saved when the instance is built, before any test changes the default.
     */
    private val zone = DateTimeZone.getDefault()

    @After
    fun tearDown() {
        DateTimeZone.setDefault(zone)
        Injection.getPrireRoRepository().event = null
    }

    @Test
    fun theBlockShowsTheMeeting() {
        // Joda's default zone sets the text: 1735722000 and 1735723800 are 1800 seconds apart, the
        // 30 minutes shown as "09:00 - 09:30".
        DateTimeZone.setDefault(DateTimeZone.UTC)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = activity.showBlocks(
            """[{"_id": "b1", "type": "block_meeting", "data": {"content": {"title": "Roadmap review",
                 "meeting_location": {"title": "Room C"}, "location": "Hall", "start_time": 1735722000, "end_time": 1735723800,
                 "status": "yes", "participants": [{"id": "p2", "first_name": "ben", "last_name": "kim"}]}}}]""")

        val block = list.getChildAt(0)
        val text = { id: Int -> block.findViewById<TextView>(id).text.toString() }
        assertEquals("Roadmap review", text(R.id.titleTextView))
        // The shown place comes from meeting_location's title, not from the plain location "Hall".
        assertEquals("Room C", text(R.id.locationTextView))
        assertEquals("Wed 01 January", text(R.id.dateTextView))
        assertEquals("09:00 - 09:30", text(R.id.timeTextView))
        // Status "yes" is shown as the green tint on the status image.
        assertEquals(activity.getColor(R.color.green),
            block.findViewById<ImageView>(R.id.statusImageView).backgroundTintList!!.defaultColor)
        val avatars = block.findViewById<ViewGroup>(R.id.rightLinearLayout).getChildAt(0) as ViewGroup
        // The names are lowercase in the data, but the initials are shown in capitals.
        assertEquals("BK", (avatars.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun theOpenNewMeetingActionOpensTheNewMeetingNav() {
        val server = EventServer.start(0)
        try {
            Injection.getPrireRoRepository().event = server.activateSummit24()
            val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
            val navigation = LandingPageTest.navigation(controller.get())
            // Resets the back stack to the blank fragment before the activity starts, so the
            // script's navigation starts from there.
            navigation.navigate(R.id.fragment_blank, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
            controller.start().postCreate(null).resume().visible()

            Injection.appScriptsExecutor.executeAppScript(AppScriptInfo("actions/open-new-meeting", emptyMap()))
            // Reads the "nav_doc" argument of the top entry; it is null until navigation has
            // happened, and the safe cast gives null for other argument types.
            val opened = { (navigation.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as? NavDoc)?.id }
            waitFor { opened() != null }
            assertEquals("nav_newmeeting", opened())
            // The activity is torn down before finally closes the server it talks to.
            controller.pause().stop().destroy()
        } finally {
            server.close()
        }
    }
}
