package com.prirero.android.bottombar.data

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * A tab of the bottom bar: its title and icon, the functions ("method" and "params" maps) that a tap runs, and the
 * badge that its data source node gives.
 */
class BottomNavItem(
        val id: String,
        val title: String,
        val imgUrl: String,
        val node: JsonNode?,
        val actions: List<Map<String, Any?>>
) {
    /** Told when the tab's badge changes. */
    interface OnBottomNavigationItemReload {
        fun reloadBadge(position: Int, count: Int, alwaysShow: Boolean)
    }

    private var itemPosition = 0
    private var reloadListener: OnBottomNavigationItemReload? = null
    private var badge: Badge? = null

    val position: Int get() = itemPosition

    /** The tab takes its place; its badge, if any, shows there. */
    fun setPosition(position: Int) {
        itemPosition = position
        badge?.let { reloadListener?.reloadBadge(position, it.badge, it.displayEmptyBadge) }
    }

    /** Reads the badge that the data source node holds, if any, for the listener. */
    fun initBadge(listener: OnBottomNavigationItemReload) {
        reloadListener = listener
        badge = node?.takeIf { it.isObject && it.has("badge") }
                ?.let { jacksonObjectMapper().treeToValue(it, Badge::class.java) }
    }

    fun unregisterItemReload() {
        reloadListener = null
    }
}
