package app

import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import com.prirero.android.utils.ObjectMapperFactory
import core.PrireRoRepository

/**
 * The side menu's rows as they were last saved with the open event (its menuItems' "items"), shown until the menu's
 * nav doc is loaded. Each saved row's "type" picks its row class; rows that don't read back are left out.
 */
object DefaultMenuRows {
    private val rowClasses = mapOf(
        "header" to HeaderRow::class.java,
        "item" to ItemRow::class.java,
        "profile" to ProfileRow::class.java,
        "sync" to SyncRow::class.java,
        "tab_bar_item" to TabBarItemRow::class.java
    )

    fun create(store: PrireRoRepository): List<Row> {
        val items = store.event?.menuItems?.get("items") as? List<*> ?: return emptyList()
        return items.mapNotNull { item ->
            val rowClass = rowClasses[(item as? Map<*, *>)?.get("type")] ?: return@mapNotNull null
            runCatching { ObjectMapperFactory.getMapper().convertValue(item, rowClass) }.getOrNull()
        }
    }
}
