package com.prirero.android.attendancescanner

import com.prirero.android.attendancescanner.api.participants.SearchMatchingMode
import com.prirero.android.attendancescanner.metadata.MetadataParam

internal fun MetadataParam.matchesSearch(
    searchMode: SearchMatchingMode,
    searchString: String,
    keywords: List<String>,
) = when (searchMode) {
    SearchMatchingMode.Contains -> keywords.any { value.contains(it, ignoreCase = true) }
    SearchMatchingMode.Exact -> searchString.equals(value, ignoreCase = true)
}
