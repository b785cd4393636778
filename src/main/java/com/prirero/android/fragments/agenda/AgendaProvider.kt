package com.prirero.android.fragments.agenda

import com.prirero.android.models.navdoc.AgendaNavDoc

/**
 * What the agenda's day pages read from the agenda screen that hosts them: its nav doc, days,
 * search and filters.
 */
interface AgendaProvider {
    fun getAgendaNavDoc(): AgendaNavDoc

    fun getSearchText(): String?

    fun getFilters(): List<Map<String, Any>>?

    fun getFirstPage(position: Int): Map<String, Any>

    fun getSimpleDayInfo(position: Int): String

    fun getEmptyStateData(): AgendaNavDoc.EmptyStateData?

    fun getNumberOfDays(): Int

    fun getCalendarIndices(): ArrayList<Int>

    fun getLastNarrowingTimestamp(): Long
}
