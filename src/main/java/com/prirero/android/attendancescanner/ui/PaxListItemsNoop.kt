package com.prirero.android.attendancescanner.ui

/**
 * One shared instance that returns null for every argument, null included.
 */
object PaxListItemsNoop : (Any?) -> Nothing? {

    // Default content type: none for every item
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
