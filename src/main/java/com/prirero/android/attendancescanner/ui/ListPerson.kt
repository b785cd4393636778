/*
 * Pairs a person's pid with display values and check-in status for one list row.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

internal data class ListPerson(val pid: String, val displayData: List<MetadataParam>, val checkInStatus: CheckInStatus)
