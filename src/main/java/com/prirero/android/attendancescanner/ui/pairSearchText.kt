/*
 * Bundles the search text with the session check-in details into one Pair value.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.model.SessionCheckInDetails

private fun pairSearchText(searchText: String, details: SessionCheckInDetails) = Pair(searchText, details)
