/*
 * Callback that hands loaded calendar data to the agenda fragment, forwarding the force and
 * fromFilters flags.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo

internal class CalendarInfoCallback(
    private val fragment: AgendaNavFragment,
    private val force: Boolean,
    private val fromFilters: Boolean,
) : (CalendarInfo) -> Unit {
    override fun invoke(calendarInfo: CalendarInfo) {
        // Null or empty days leave the fragment unchanged.
        if ((calendarInfo.days?.isEmpty() == false)) {
            fragment.calendarInfo = calendarInfo
            fragment.onCalendarInfoLoaded(true, force, fromFilters)
        }
    }
}
