package com.prirero.android.fragments.agenda

import com.prirero.android.utils.analytics.events.Event
import o.AnalyticsTracker

/** Reports the agenda's paging to today or tomorrow, with the agenda's nav doc id. */
object BIContentTracker {
    fun tapOnTodayArrow(docId: String?) = track("agenda_today_tap", docId)

    fun tapOnTomorrowArrow(docId: String?) = track("agenda_tomorrow_tap", docId)

    private fun track(name: String, docId: String?) {
        val event = Event(if (docId == null) name else "$name:$docId")
        if (AnalyticsTracker.shouldTrack(event)) {
            AnalyticsTracker.getInstance().track(event)
        }
    }
}
