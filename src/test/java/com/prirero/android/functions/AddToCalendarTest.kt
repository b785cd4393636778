/*
 * Each test runs the nativecalendar function through PrireRoFunction on the front screen of a
 * plain activity's nav host, then reads the intent that activity started for a result. A calendar
 * activity is registered with the package manager first, so an insert on the calendar provider's
 * content URI resolves. The assertions check how the params become extras: times in seconds turn
 * into milliseconds, notes and url join into one description, and a missing end takes the start's
 * value.
 */
package com.prirero.android.functions

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.CalendarContract
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import core.PrireRoUri
import androidx.appcompat.app.AppCompatActivity
import o.mainGraphHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A session's add-to-calendar function, run on a screen of the app's graph, hands the session's title, times,
 * place and all-day flag to the calendar app as a new event of the calendar provider.
 */
@RunWith(RobolectricTestRunner::class)
class AddToCalendarTest {

    @Test
    fun insertsTheSessionAsACalendarEvent() {
        val intent = addToCalendar(mapOf(
            "title" to "Opening keynote", "notes" to "Welcome", "url" to "https://example.org/s1", "location" to "Main hall",
            "is_all_day" to true, "start_date" to 1735725600, "end_date" to 1735729200
        ))
        assertEquals(Intent.ACTION_INSERT, intent.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals("Opening keynote", intent.getStringExtra(CalendarContract.Events.TITLE))
        // Notes and url are joined by a blank line.
        assertEquals("Welcome\n\nhttps://example.org/s1", intent.getStringExtra(CalendarContract.Events.DESCRIPTION))
        assertEquals("Main hall", intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        // The params' seconds times 1000: 1735725600 becomes 1735725600000.
        assertEquals(1735725600_000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(1735729200_000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        assertEquals(true, intent.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false))
    }

    @Test
    fun aSessionWithoutAnEndEndsAtItsStart() {
        // No end_date, all-day flag, notes, url or location is given; only the end time is
        // checked.
        val intent = addToCalendar(mapOf("title" to "Opening keynote", "start_date" to 1735725600))
        // The end falls back to the start, also in milliseconds.
        assertEquals(1735725600_000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }

    /** Runs the function with these params on a screen of the app's graph, with a calendar app there; gives its intent. */
    private fun addToCalendar(params: Map<String, Any>): Intent {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Registered below with an intent filter for an insert on the calendar provider's content
        // URI, so the function's intent resolves to this activity.
        val calendar = ComponentName("com.android.calendar", "com.android.calendar.EditEventActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(calendar)
        shadowOf(activity.packageManager).addIntentFilterForActivity(calendar, IntentFilter(Intent.ACTION_INSERT).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("content")
            addDataAuthority(CalendarContract.AUTHORITY, null)
        })
        val host = activity.mainGraphHost()
        // Idling lets the nav host add its start fragment, which the function then runs on.
        shadowOf(Looper.getMainLooper()).idle()

        // The function is built from a map of method and params, as a script would send it, and
        // run on the host's front fragment.
        PrireRoFunction.create(PrireRoUri.fromMap(mapOf("method" to "nativecalendar", "params" to params)))
            .execute(host.childFragmentManager.primaryNavigationFragment!!)
        // Robolectric gives null here when nothing was started, so the .intent call then throws
        // and fails the test.
        return shadowOf(activity).nextStartedActivityForResult.intent
    }
}
