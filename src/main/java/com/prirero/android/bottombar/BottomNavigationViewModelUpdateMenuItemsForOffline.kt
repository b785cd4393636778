/*
 * Converts each tab bar row into a string-keyed map with the shared Jackson mapper, then persists
 * the repository event with the maps as its bottom bar items.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory

internal suspend fun BottomNavigationViewModel.updateMenuItemsForOffline(tabItems: List<TabBarItemRow>) {

    val event = repository.event
    val items = tabItems.map { row ->
        ObjectMapperFactory.getMapper()
            .convertValue(row, object : TypeReference<Map<String, Any?>>() {})
    }
    // Assigns a new map, so earlier bottom bar items are replaced rather than merged.
    event.bottomBarItems = mapOf(
        "items" to items
    )
    repository.persist(event)
}
