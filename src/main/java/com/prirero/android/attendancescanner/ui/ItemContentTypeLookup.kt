/*
 * Turns a per-item content-type function into an index-based lookup over a list.
 */
package com.prirero.android.attendancescanner.ui

private class ItemContentTypeLookup(
        private val contentType: (Any?) -> Any?,
        private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
