/*
 * Key function that returns null for every item.
 */
package com.prirero.android.homefeed

object HomeFeedItemsKeyFactory : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
