/*
 * Enumerates two search matching modes, Contains and Exact.
 */
package com.prirero.android.attendancescanner.api.participants

enum class SearchMatchingMode {
    Contains,
    Exact
}
