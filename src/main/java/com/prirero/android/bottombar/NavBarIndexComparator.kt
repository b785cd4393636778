/*
 * Sorts item maps by ascending nav_bar_index. A missing or non-Int index counts as Int.MAX_VALUE,
 * so such items sort last.
 */
package com.prirero.android.bottombar

import kotlin.comparisons.compareValues

class NavBarIndexComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Throws ClassCastException if an element is not a Map.
        first as Map<String, Any?>
        second as Map<String, Any?>

        val firstIndex = first["nav_bar_index"] as? Int ?: Int.MAX_VALUE
        val secondIndex = second["nav_bar_index"] as? Int ?: Int.MAX_VALUE

        return compareValues(firstIndex, secondIndex)
    }
}
