/*
 * Maps index i to key(items[i]), giving each list position its item's key.
 */
package com.prirero.android.attendancescanner.ui

class PaxListItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
