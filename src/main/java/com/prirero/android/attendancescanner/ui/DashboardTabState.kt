/*
 * Holds the dashboard counts, each null by default, plus the pax list tabs, which default to
 * empty.
 */
package com.prirero.android.attendancescanner.ui

internal data class DashboardTabState(
    val roomCapacity: Int? = null,
    val expectedAttendees: Int? = null,
    val checkedIn: Int? = null,
    val walkIns: Int? = null,
    val paxListTabs: List<PaxListTab> = listOf()
)
