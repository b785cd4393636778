/*
 * Maps a list item to its key by casting it to FeedBlock; an item of any other type throws
 * ClassCastException.
 */
package com.prirero.android.homefeed

import o.FeedBlock

internal object HomeFeedFailureSelector : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return (item as FeedBlock).key()
    }
}
