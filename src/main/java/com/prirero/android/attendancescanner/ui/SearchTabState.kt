/*
 * Holds the search tab's state: whether a search runs, which labels are searchable and which are
 * chosen, and the results.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

/**
 * Results are nullable, so null stays distinct from an empty list of matches.
 */
data class SearchTabState(
    val isSearching: Boolean,
    val searchableLabels: List<MetadataParam> = emptyList(),
    val searchLabels: List<MetadataParam> = emptyList(),
    val searchResults: List<ListPerson>? = null
)
