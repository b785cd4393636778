/*
 * Turns a per-item key function into an index-based key lookup over a list.
 */
package com.prirero.android.attendancescanner.ui

private class ItemKeyLookup(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
