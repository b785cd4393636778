/*
 * Maps index i to contentType(items[i]); an out-of-range i throws IndexOutOfBoundsException.
 */
package com.prirero.android.attendancescanner.ui

class PaxListItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
