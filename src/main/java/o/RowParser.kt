/*
 * Turns the menu data held in the repository's event into typed row objects. parseRows reads the
 * "items" entry and passes each map to parseRow. parseRow picks a row class from the map's "type"
 * string and converts the map with the shared Jackson mapper. Entries with an unknown or missing
 * type become null and are dropped by mapNotNull.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import core.PrireRoRepository as EnhancementInfo

// Returns null when the event is not set yet or its menu has no "items" entry.
fun EnhancementInfo.parseRows(): List<Row>? {
    // An "items" value that is not a list yields an empty list rather than null.
    return this.event?.menuItems?.get("items")?.let {
        (it as? List<*>)?.mapNotNull {
            // Each element is cast to a string-keyed map, so a null or non-map element throws here
            // rather than being skipped.
            @Suppress("UNCHECKED_CAST")
            parseRow(it as Map<String, Any?>)
        } ?: emptyList()
    }
}

fun parseRow(rowMap: Map<String, Any?>): Row? {
    // Matching is on the exact string; a missing key or a non-string value falls through to null.
    return when (rowMap["type"]) {
        "tab_bar_item" -> ObjectMapperFactory.getMapper().convertValue(
            rowMap,
            object : TypeReference<TabBarItemRow>() {}
        )
        "profile" -> ObjectMapperFactory.getMapper().convertValue(
            rowMap,
            object : TypeReference<ProfileRow>() {}
        )
        "header" -> ObjectMapperFactory.getMapper().convertValue(
            rowMap,
            object : TypeReference<HeaderRow>() {}
        )
        "item" -> ObjectMapperFactory.getMapper().convertValue(
            rowMap,
            object : TypeReference<ItemRow>() {}
        )
        "sync" -> {
            ObjectMapperFactory.getMapper().convertValue(
                rowMap,
                object : TypeReference<SyncRow>() {}
            )
        }
        else -> null
    }
}
