/*
 * Models the two tabs of an attendee list, checked in and not checked in, where each tab fixes its
 * own title string and drawable icon and carries its labels and people.
 */
package com.prirero.android.attendancescanner.ui

import androidx.annotation.DrawableRes
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam

/**
 * Subclasses override listLabels and paxList as data class properties, so equals and copy compare
 * those lists.
 */
sealed class PaxListTab(val title: String, @DrawableRes val resourceId: Int, open val listLabels: List<MetadataParam>, open val paxList: List<ListPerson>) {
    data class CheckedIn(override val listLabels: List<MetadataParam>,
                         override val paxList: List<ListPerson>) : PaxListTab("attendance_nav.checked_in", R.drawable.session_attendance_user_check, listLabels, paxList)
    data class NotCheckedIn(override val listLabels: List<MetadataParam>,
                            override val paxList: List<ListPerson>) : PaxListTab("attendance_nav.not_checked_in", R.drawable.session_attendance_user_not_check, listLabels, paxList)
}
